/*
 * Turns one feature record into a JSON string. Fill colour, outline colour, font and the three
 * scale values go into a nested "style" object, and the remaining fields go into the top-level
 * object. Numeric fields are parsed from their stored strings, and the stored type code is
 * remapped before it is written.
 */
package app.feature.util2;

import android.annotation.SuppressLint;

import com.landelix.FeatureServerDB;

import app.config.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FeatureJson {
	
	@SuppressLint("NewApi")
	public static String toJson(FeatureServerDB table) throws JSONException {

		StringBuilder postData = new StringBuilder();
		JSONObject feature = new JSONObject();

		// Create the style objects
		JSONObject jsonObject = new JSONObject();
		try {
			// If hexToArgb is missing at runtime, the NoSuchMethodError is caught and "fillcolor"
			// is left out; "outcolor" below is handled the same way.
			jsonObject.put("fillcolor", new JSONArray(AppUtils.hexToArgb(table.getFillcolor())));
		} catch (NoSuchMethodError nsm) {
		}
		jsonObject.put("font", table.getFont());
		// Integer.parseInt throws an unchecked NumberFormatException on null, empty or non-integer
		// text, and it propagates out of toJson; "12" gives 12.
		jsonObject.put("fontsize", Integer.parseInt(table.getFontsize()));
		jsonObject.put("iconscale", Integer.parseInt(table.getIconscale()));
		try {
			jsonObject.put("outcolor", new JSONArray(AppUtils.hexToArgb(table.getOutcolor())));
		} catch (NoSuchMethodError nsm) {
		}
		jsonObject.put("textscale", Integer.parseInt(table.getTextscale()));

		feature.put("style", jsonObject);
		feature.put("stateid", table.getStateid());
		feature.put("points", table.getPoints());
		feature.put("iconurl", table.getIconurl());
		feature.put("guid", table.getGuid());
		
		// Map the stored feature type to the type code sent in the JSON
		switch (table.getFeaturetype()) {
		case "0":
			feature.put("featuretype", 0);
			feature.put("featuretext", table.getFeaturetext());
			break;
		case "1":
			feature.put("featuretype", 1);
			feature.put("featuretext", table.getFeaturetext());
			break;
		case "2":
			feature.put("featuretype", 1);
			feature.put("featuretext", "guiLine");
			break;
		case "3":
			feature.put("featuretype", 2);
			feature.put("featuretext", table.getFeaturetext());
			break;
		}
		feature.put("featurename", table.getFeaturename());
		feature.put("description", table.getDescription());
		feature.put("altitudemode", Integer.parseInt(table.getAltitudemode()));

        postData.append("" + feature);
     
		
		// The builder holds only feature.toString(), so the result equals that string.
		return "" + postData;
	}
	
}
