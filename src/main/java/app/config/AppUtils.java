/*
 * Static helpers shared across the app: point-list text conversion, string and file-name handling,
 * folder listing and recursive deletion, colour conversion, great-circle distance, time
 * formatting, network checks, an HTTP client factory and a parser for an update-description XML.
 * The point helpers form a pair: serializePointArray and serializePoints write "x,y,z" triples
 * joined by ";", and parsePoints splits that same text back through parsePoint, so both sides must
 * keep the same separators. loadFileEntries builds on listFilesCreatingDir and stripExtension. The
 * only shared state is the earthRadius field read by geoDistance.
 */
package app.config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.feature.util2.HttpHelper;
import app.config.model.FileEntry;

/**
 * @brief 工具类
 */
public class AppUtils {

    /**
     * Earth radius in metres (the WGS-84 equatorial value); geoDistance returns its result in
     * whatever unit this value uses, so changing it rescales every distance.
     */
    static public double earthRadius = 6378137.0;

    /**
     * 将控制点对象数组转换成String类型
     * @param pntArray 控制点对象数组
     * @return String类型的控制点
     */
    public static String serializePointArray(LSJPoint3d[] pntArray) {
        // A separator goes only between points, so an empty array yields "" and two points
        // (1,2,3),(4,5,6) yield "1.0,2.0,3.0;4.0,5.0,6.0".
        String strControlPoints = "";
        for (int i = 0; i < pntArray.length; i++) {
            strControlPoints += pntArray[i].x + "," + pntArray[i].y + "," + pntArray[i].z;
            if (i != pntArray.length - 1)
                strControlPoints += ";";
        }
        return strControlPoints;
    }

    /**
     * 将控制点集合对象转换成String类型
     * @param pntArray 控制点对象集合
     * @return String类型的控制点
     */
    public static String serializePoints(LSJPoint3ds pntArray) {
        // Same text layout as serializePointArray, read through getSize and getAt, so the output
        // can be fed straight back to parsePoints.
        String strControlPoints = "";
        for (int i = 0; i < pntArray.getSize(); i++) {
            LSJPoint3d pnt = pntArray.getAt(i);
            strControlPoints += pnt.x + "," + pnt.y + "," + pnt.z;
            if (i != pntArray.getSize() - 1)
                strControlPoints += ";";
        }
        return strControlPoints;
    }

    /**
     * 将字符串类型的控制点解析成控制点集合
     * @param strPnt 控制点字符串
     * @return 控制点集合
     */
    public static LSJPoint3ds parsePoints(String strPnt) {
        // Each ";"-separated piece becomes one point, in order. String.split drops trailing empty
        // pieces, so "1,2,3;" gives one point, while an empty input gives the single piece "" and
        // therefore one point whose coordinates are left as the constructor set them. A null input
        // throws NullPointerException.
        LSJPoint3ds pts = new LSJPoint3ds();
        String[] strs = strPnt.split(";");
        for (int i = 0; i < strs.length; i++) {
            LSJPoint3d pnt = parsePoint(strs[i]);
            pts.add(pnt);
        }
        return pts;
    }

    /**
     * 解析字符串类型的控制点
     * @param strPnt 字符串类型的控制点
     * @return 控制点
     */
    public static LSJPoint3d parsePoint(String strPnt) {
        // Missing or empty components keep the constructor's value: "5,,7" sets x=5 and z=7 but
        // leaves y untouched. Components beyond the third are ignored, and a non-numeric component
        // throws NumberFormatException.
        LSJPoint3d pnt = new LSJPoint3d();
        String[] strs = strPnt.split(",");
        if (strs.length > 0) {
            if (!strs[0].isEmpty())
                pnt.x = Double.parseDouble(strs[0]);
        }
        if (strs.length > 1) {
            if (!strs[1].isEmpty())
                pnt.y = Double.parseDouble(strs[1]);
        }
        if (strs.length > 2) {
            if (!strs[2].isEmpty())
                pnt.z = Double.parseDouble(strs[2]);
        }
        return pnt;
    }

    /**
     * 逐行读取输入流的全部内容（不保留换行符）
     * @param inputStream 输入流
     * @return 读取的文本
     */
    public static String readStream(InputStream inputStream) {
        // readLine strips line terminators and they are not re-added, so "a\nb" comes back as
        // "ab". An IOException stops reading and returns whatever was read so far; closing the
        // stream is left to the caller.
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String Result = buffer.toString();
        // The whole text is also echoed to standard output.
        System.out.println(Result);
        return Result;
    }

    /**
     * 获取当前UTC时间的ISO 8601格式字符串
     */
    public static String getIsoTimestamp() {
        // Moves the calendar back by the zone and daylight offsets so the formatted wall-clock
        // fields show UTC, then appends a literal 'Z'. For example, at 20:00 local time in a UTC+8
        // zone without daylight saving, 8 hours are subtracted and the string reads T12:00:00Z.
        Calendar rightNow = Calendar.getInstance(Locale.CHINA);
        rightNow.add(Calendar.MILLISECOND, -(rightNow.get(Calendar.DST_OFFSET) + rightNow.get(Calendar.ZONE_OFFSET)));
        return DateFormat.format("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'",
                rightNow).toString();
    }

    /**
     * 打开定位设置页面，失败时打开系统设置
     * @param context
     */
    public static void openLocationSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows starting the screen from a non-activity context. If
        // nothing handles the location-settings action, the same intent is retried with the
        // general settings action, and any failure of that second attempt is swallowed.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 递归删除文件或文件夹
     * @param file
     */
    public static void deleteRecursive(File file) {
        // Depth-first: children are removed before their directory, because File.delete only
        // removes empty directories. Delete results are not checked, so a file that cannot be
        // removed stays silently; a path that is neither a file nor a directory, such as a missing
        // one, is ignored.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File f : files) {
                    deleteRecursive(f);
                }
                file.delete();
            }
        }
    }

    /**
     * 将 #xxxxxxxx 格式的Hex颜色字符串转换成4个分量的int集合，空字符串返回默认颜色
     * @param strHexColor
     * @return
     */
    public static int[] hexToArgb(String strHexColor) {
        // Reads fixed positions after the first character as "#RRGGBBAA", so the array holds red,
        // green, blue, then alpha: "#ff000080" gives {255,0,0,128}. Input shorter than 9
        // characters throws StringIndexOutOfBoundsException; an empty string returns a fixed
        // default colour instead.
        int[] color = new int[4];
        if (strHexColor.isEmpty()) {
            color[0] = 34;
            color[1] = 43;
            color[2] = 32;
            color[3] = 23;
        }else {
            int r = Integer.parseInt(strHexColor.substring(1, 3), 16);
            int g = Integer.parseInt(strHexColor.substring(3, 5), 16);
            int b = Integer.parseInt(strHexColor.substring(5, 7), 16);
            int a = Integer.parseInt(strHexColor.substring(7, 9), 16);
            color[0] = r;
            color[1] = g;
            color[2] = b;
            color[3] = a;
        }
        return color;
    }

    /**
     * 将RGB颜色int集合转换成Hex颜色字符串
     * @param argb RGB颜色int集合
     * @return Hex颜色字符串
     */
    public static String toHexColor(int[] argb) {
        // Inverse of hexToArgb: writes the four components in array order as lowercase two-digit
        // hex, so {255,0,0,128} gives "#ff000080". Components must stay within 0–255 to keep the
        // fixed nine-character layout.
        return new StringBuffer("#")
                .append(String.format(Locale.US, "%02x", argb[0]))
                .append(String.format(Locale.US, "%02x", argb[1]))
                .append(String.format(Locale.US, "%02x", argb[2]))
                .append(String.format(Locale.US, "%02x", argb[3])).toString();
    }


    /**
     * 将中间部分字符转换成***
     * @param srcContent 文本
     * @param strLength 当srcContent长度小于或等于strLength时将不进行处理
     * @param headLength 从头数第 headLength 个位置开始进行替换
     * @param tailLength 从尾部数第 tailLength 个位置结束进行替换
     * @return 返回已替换的文本
     */
    public static String maskString(String srcContent, int strLength, int headLength, int tailLength) {
        // Keeps the first headLength and last tailLength characters and puts "***" in place of the
        // middle: maskString("13812345678", 7, 3, 4) takes substring(3, 7) = "1234" and returns
        // "138***5678". headLength plus tailLength must not exceed the length, or substring
        // throws.
        String content = srcContent;
        //当srcContent长度小于或等于strLength时将不进行处理
        if (srcContent.length() <= strLength) return content;
        String newStr = content.substring(headLength, srcContent.length() - tailLength);
        return content.replace(newStr, "***");
    }

    /**
     * 将linux/windows文件名不支持的特殊字符转换成空
     * @param fileName 文件名
     * @return fileName 文件名
     */
    public static String sanitizeFileName(String fileName) {
        // Removes, rather than substitutes, each of \ / : * ? " < > |, so a name made only of
        // these characters becomes empty; all other characters pass through unchanged.
        if (fileName.contains("\\")) {
            fileName = fileName.replace("\\", "");
        }
        if (fileName.contains("/")) {
            fileName = fileName.replace("/", "");
        }
        if (fileName.contains(":")) {
            fileName = fileName.replace(":", "");
        }
        if (fileName.contains("*")) {
            fileName = fileName.replace("*", "");
        }
        if (fileName.contains("?")) {
            fileName = fileName.replace("?", "");
        }
        if (fileName.contains("\"")) {
            fileName = fileName.replace("\"", "");
        }
        if (fileName.contains("<")) {
            fileName = fileName.replace("<", "");
        }
        if (fileName.contains(">")) {
            fileName = fileName.replace(">", "");
        }
        if (fileName.contains("|")) {
            fileName = fileName.replace("|", "");
        }
        return fileName;
    }

    /**
     * 列出指定文件夹下的文件，如果路径不存在，会直接创建
     * @param path_ 文件夹路径
     */
    public static File[] listFilesCreatingDir(String path_) {
        // The result of mkdirs is not checked; listFiles returns null when the path is still not a
        // readable directory, so callers must handle null, as loadFileEntries does.
        File file = new File(path_);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        return files;
    }

    //将毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
    public static String formatTime(long time) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
        // output uses the default time zone.
        SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf_.format(new Date(time));
    }

    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    public static double toRadians(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * @brief 根据两点的经纬度计算距离
     */
    public static double geoDistance(double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula: l is the central angle in radians, scaled by earthRadius and rounded
        // to four decimals. Example: two equator points 1° of longitude apart give l = π/180 ≈
        // 0.0174533 and a distance of about 111319.4908 m. Arguments are latitude first, in
        // degrees.
        double w1 = toRadians(lat1);
        double w2 = toRadians(lat2);
        double detaW = w1 - w2;
        double detaE = toRadians(lon1) - toRadians(lon2);
        double l = 2f * Math.asin(Math.sqrt(Math.pow(Math.sin(detaW / 2), 2) + Math.cos(w1) * Math.cos(w2) * Math.pow(Math.sin(detaE / 2), 2)));
        double dis = Math.round(l * earthRadius * 10000) / 10000.0;
        return dis;
    }

    /**
     * Single-point form of the "x,y,z" text that parsePoint reads back.
     */
    public static String pointToString(LSJPoint3d clickPoint) {
        String strPoint = "";
        strPoint += clickPoint.x + "," + clickPoint.y + "," + clickPoint.z;
        return strPoint;
    }

    /**
     * 获取文件扩展名
     * @param s 包含扩展名的完整文件名
     * @return 文件的扩展名
     */
    public static String getExtension(String s) {
        // Returns the text after the last dot; with no dot, or a dot as the last character, the
        // input comes back unchanged, and null stays null. "a.tar.gz" gives "gz", "README" gives
        // "README".
        String ext = s;
        int i;
        if (s != null && (i = s.lastIndexOf('.')) > -1 && i < s.length() - 1) {
            ext = s.substring(i + 1);
        }
        return ext;
    }

    //load db file names
    //@param dbPath:db file path
    //@param fileExtension:db file type   eg: "mdb"
    public static ArrayList<FileEntry> loadFileEntries(Context ctx, String dbPath, String fileExtension, int resImgId) {
        // Returns null only when the folder cannot be listed, otherwise a possibly empty list.
        // Only regular files whose name ends with fileExtension (case-sensitive) are kept; each
        // entry is unchecked, named without its extension, and gets its own Drawable loaded from
        // resImgId.
        File[] files = AppUtils.listFilesCreatingDir(dbPath);
        ArrayList<FileEntry> fileEntries = new ArrayList<>();
        if (files == null) return null;
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            FileEntry fileEntry = null;
            if (files[i].isFile() && name.endsWith(fileExtension)) {
                fileEntry = new FileEntry();
                fileEntry.setPath(files[i].getAbsolutePath());
                fileEntry.setChecked(false);
                fileEntry.setName(stripExtension(name));
                Drawable drawable = ctx.getResources().getDrawable(resImgId);
                fileEntry.setIcon(drawable);
                fileEntries.add(fileEntry);
            }
        }
        return fileEntries;
    }

    //strip file extension, get file name
    public static String stripExtension(String s) {
        // Drops everything from the last dot onward: ".hidden" becomes "" and "a." becomes "a"; a
        // name without a dot, or null, is returned as is.
        String fileName = s;
        int i;
        if (s != null && (i = s.lastIndexOf('.')) > -1 && i < s.length()) {
            fileName = s.substring(0, i);
        }
        return fileName;
    }

    /**
     * 截取一个完整路径的最后一段
     * @param strUrl
     * @return
     */
    public static String getLastPathSegment(String strUrl) {
        // Splits on "/" first, and on "\" only when no "/" is present; a string with neither
        // returns "" rather than itself. split drops the empty tail after a trailing separator, so
        // "a/b/" returns "b".
        String strLastPathSegment = "";
        if (strUrl.contains("/")) {
            String strlist[] = strUrl.split("/");
            strLastPathSegment = strlist[strlist.length - 1];
        } else if (strUrl.contains("\\")) {
            String strlist[] = strUrl.split("\\\\");
            strLastPathSegment = strlist[strlist.length - 1];
        }
        return strLastPathSegment;
    }

    public static org.apache.http.impl.client.DefaultHttpClient createHttpClient() {
        // A throwaway client only supplies the params object and scheme registry; the returned
        // client wraps them in a ThreadSafeClientConnManager so one instance can serve several
        // threads. Connect and socket timeouts are 5 seconds each, with stale-connection checking
        // on.
        org.apache.http.impl.client.AbstractHttpClient client = new org.apache.http.impl.client.DefaultHttpClient();
        org.apache.http.conn.ClientConnectionManager cmgr = client.getConnectionManager();
        org.apache.http.params.HttpParams params = client.getParams();
        org.apache.http.params.HttpProtocolParams.setVersion(params, org.apache.http.HttpVersion.HTTP_1_1);
        org.apache.http.params.HttpConnectionParams.setConnectionTimeout(params, 5 * 1000);
        org.apache.http.params.HttpConnectionParams.setStaleCheckingEnabled(params, true);
        org.apache.http.params.HttpConnectionParams.setSoTimeout(params, 5 * 1000);
        return new org.apache.http.impl.client.DefaultHttpClient(
                new org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager(params, cmgr.getSchemeRegistry()), params);
    }

    public static String newUuid() {
        // Random (version 4) UUID in the 36-character hyphenated form.
        return java.util.UUID.randomUUID().toString();
    }

    //照片文件名（不含扩展名），按拍摄时间命名，例如 IMG_20240101_120000
    public static String createPhotoName() {
        // Second resolution: two calls within the same second produce the same name.
        return new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * The context must really be an AppCompatActivity or the cast throws ClassCastException; the
     * value is the default display's height in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Same cast requirement as getScreenHeight; returns the default display's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 上报设备标识和查看器信息
     */
    public static void reportViewerInfo(Context context) throws IOException {
        // The query carries the identifier from DeviceIdUtil; every other query value is a
        // constant. The request goes out through HttpHelper and any IOException reaches the
        // caller.
        String url = "http://www.viewer-stats.example/viewer/get.php?mac=" + DeviceIdUtil.getDeviceId(context) + "&menu_name=ddddd&count=0&time=26&OS=Android&OpenGLVersion=4.2&ViewerVersion=2.1.3&VideoCardCount=11&VideoCardVersion=4.2&VideoCardVender=ATI";
        HttpHelper.requestUrl(ServerAddress.of(url));
    }

    public static boolean isNetworkConnected(Context context) {
        // True only when an active network exists, reports isConnected, and is in state CONNECTED;
        // a missing ConnectivityManager gives false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            //初学者要注意一下这里，一定要两个条件都满足才行
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                // 当前网络是连接的
                if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // 当前所连接的网络可用
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWifiAvailable(Context context) {
        // Checks only that the active network is available and that its type name equals "WIFI",
        // ignoring case; availability does not mean a completed connection.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            if (mNetworkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                return true;
            }
        }
        return false;
    }


    public static HashMap<String, String> parseUpdateXml(InputStream is) throws Exception {
        // Reads only the root's direct element children and stores the first child node's text of
        // each recognised tag under the same key; other tags are ignored and a repeated tag
        // overwrites the earlier value. An empty element has no first child and throws
        // NullPointerException. Entity-reference expansion is turned off on the factory.
        HashMap<String, String> hashMap = new HashMap<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(is);
        Element element = document.getDocumentElement();

        NodeList nodelist = element.getChildNodes();
        for (int i = 0; i < nodelist.getLength(); i++) {
            Node node = nodelist.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element element2 = (Element) node;
                if ("version".equals(element2.getNodeName())) {
                    String version = element2.getFirstChild().getNodeValue();
                    hashMap.put("version", version);
                } else if ("name".equals(element2.getNodeName())) {
                    String name = element2.getFirstChild().getNodeValue();
                    hashMap.put("name", name);
                } else if ("url".equals(element2.getNodeName())) {
                    String url = element2.getFirstChild().getNodeValue();
                    hashMap.put("url", url);
                } else if ("info".equals(element2.getNodeName())) {
                    String info = element2.getFirstChild().getNodeValue();
                    hashMap.put("info", info);
                } else if ("force".equals(element2.getNodeName())) {
                    String force = element2.getFirstChild().getNodeValue();
                    hashMap.put("force", force);
                } else if ("advurl".equals(element2.getNodeName())) {
                    String advurl = element2.getFirstChild().getNodeValue();
                    hashMap.put("advurl", advurl);
                } else if ("random".equals(element2.getNodeName())) {
                    String random = element2.getFirstChild().getNodeValue();
                    hashMap.put("random", random);
                } else if ("msg".equals(element2.getNodeName())) {
                    String msg = element2.getFirstChild().getNodeValue();
                    hashMap.put("msg", msg);
                }
            }
        }

        return hashMap;

    }
}
