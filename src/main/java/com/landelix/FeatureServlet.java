/*
 * Sends feature-management requests to one cloud servlet and turns its JSON replies into
 * FeatureServerDB lists. Each request URL carries the username, the password and a mode number
 * that selects the operation, and goes out through HttpHelper. A download takes two calls: the
 * mode 4 reply becomes the count for a mode 6 fetch that starts at 0. json fills whole records,
 * while json1 fills only guid, name and state id.
 */
package com.landelix;

import android.annotation.SuppressLint;

import app.config.LocalStorageDirs;
import app.config.ServerAddress;
import app.feature.util2.FeatureJson;
import app.feature.util2.HttpHelper;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//与服务器连接
@SuppressLint("NewApi")
public class FeatureServlet {
	/**
	 * Every request appends the username directly after this, then the password and mode, so the
	 * constant must keep ending in "username=".
	 */
	public static final String SERVERURL = "http://app.cloudfeatures.example/CloudDataServlet?username=";

	public static void deleteAll(String uname, String pwd) {
		String url = SERVERURL + uname + "&password=" + pwd + "&mode=3";
		HttpHelper.send(ServerAddress.of(url));
	}

	public static void deleteFeature(String uname, String pwd, String guid) {
		// The guid is placed inside a JSON literal in the query string itself, whereas upload and
		// update pass their data as a separate parameter.
		String url = SERVERURL + uname + "&password=" + pwd
				+ "&mode=2&data={\"guid\":\"" + guid + "\"}";
		HttpHelper.send(ServerAddress.of(url));
	}

	public static List<FeatureServerDB> downLoadFeature(String uname, String pwd)
			throws JSONException, MalformedURLException, URISyntaxException {
		// mode=4 的返回值用作下载条数
		String maxidurl = SERVERURL + uname + "&password=" + pwd + "&mode=4";
		// The reply text goes verbatim into count, so it must be a plain number; a reply of "25"
		// gives start=0&count=25.
		String maxid = HttpHelper.get(ServerAddress.of(maxidurl));

		String url = SERVERURL + uname + "&password=" + pwd
				+ "&mode=6&start=0&count=" + maxid;
		String dbstr = HttpHelper.get(ServerAddress.of(url));

		return json(dbstr);
	}

	public static List<FeatureServerDB> json(String str) throws JSONException {
		// An empty reply yields null rather than an empty list, so callers must check for null; a
		// reply of "[]" yields an empty list.
		if (str.isEmpty()) {
			return null;
		}

		JSONArray jsonArray = new JSONArray(str);

		List<FeatureServerDB> fsList = new ArrayList<FeatureServerDB>();

		for (int i = 0; i < jsonArray.length(); i++) {
			// Every array element must be a JSON object, or the cast throws ClassCastException.
			JSONObject fjson = (JSONObject) jsonArray.get(i);
			FeatureServerDB fs = new FeatureServerDB();
			fs.setGuid(fjson.get("guid").toString());
			fs.setFeaturename(fjson.get("featurename").toString());
			fs.setFeaturetext(fjson.get("featuretext").toString());
			// The type is read as an int and stored as text, so 2 becomes "2"; a non-numeric value
			// throws JSONException.
			fs.setFeaturetype(fjson.getInt("featuretype") + "");
			fs.setStateid(fjson.get("stateid").toString());
			fs.setPoints(fjson.get("points").toString());
			fs.setDescription(fjson.get("description").toString());
			fs.setAltitudemode(fjson.get("altitudemode").toString());

			// A record without a style object throws here and aborts the whole parse.
			JSONObject sjson = fjson.getJSONObject("style");

			// 样式中可能没有线型
			try {
				fs.setLinetype(sjson.get("linetype").toString());
			} catch (Exception e) {
			}
			// Every feature gets the same local icon path, whatever the server sent.
			String iconpath = LocalStorageDirs.APP_ICON_DIR + "Mark36.png";
			fs.setIconurl(iconpath);

			fsList.add(fs);
		}
		return fsList;
	}

	public static List<FeatureServerDB> json1(String str) throws JSONException {
		if (str.isEmpty())
			return null;

		JSONArray jsonArray = new JSONArray(str);
		List<FeatureServerDB> fsList = new ArrayList<FeatureServerDB>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject fjson = (JSONObject) jsonArray.get(i);
			FeatureServerDB fs = new FeatureServerDB();
			// Unlike json, these direct casts need real JSON strings, so a numeric guid throws
			// ClassCastException.
			fs.setGuid((String) fjson.get("guid"));
			fs.setFeaturename((String) fjson.get("featurename"));
			fs.setStateid((String) fjson.get("stateid"));
			fsList.add(fs);
		}
		return fsList;
	}

	/**
	 * 查询所有要素
	 * 
	 * @param uname
	 *            用户名
	 * @param pwd
	 *            密码
	 * @return 所有要素集合
	 */
	public static List<FeatureServerDB> queFeature(String uname, String pwd)
			throws JSONException, MalformedURLException, URISyntaxException {
		String url = SERVERURL + uname + "&password=" + pwd + "&mode=5";
		String str = HttpHelper.get(ServerAddress.of(url));
		// Only guid, name and state id are filled here, and an empty reply returns null.
		List<FeatureServerDB> fs = json1(str);
		return fs;

	}

	/**
	 * 上传本地数据到服务器
	 */
	public static String upLoadFeature(String uname, String pwd,
			FeatureServerDB fs) throws MalformedURLException,
			URISyntaxException, JSONException {
		// The data goes as its own URL-encoded parameter, so '&', '#' or '%' in its text stays in it.
		String url = SERVERURL + uname + "&password=" + pwd + "&mode=0";
		String msg = HttpHelper.get(ServerAddress.of(url),
				Collections.singletonMap("data", String.valueOf(FeatureJson.toJson(fs))));
		return msg;

	}

	/**
	 * 修改服务器数据
	 */
	public static String updateFeature(String uname, String pwd,
			FeatureServerDB fs) throws MalformedURLException,
			URISyntaxException, JSONException {

		String url = SERVERURL + uname + "&password=" + pwd + "&mode=1";
		// This matches upload except for mode 1, and the server's reply string is returned
		// unchanged.
		String state = HttpHelper.get(ServerAddress.of(url),
				Collections.singletonMap("data", String.valueOf(FeatureJson.toJson(fs))));
		return state;
	}

}
