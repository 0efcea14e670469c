/*
 * Long-press handler for the globe. It marks the press through isScanning. Outside edit mode it
 * rounds the pressed point, clears the previous "scanpress" feature and starts two worker threads,
 * both given the same rounded longitude, latitude and altitude.
 */
package com.ralravo.locaspacepro.viewer.activity;

import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJPoint3d;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 长点解析
 *
 */
final class GlobeLongPressHandler implements LSJGlobeControl.ISceneLongPressEvent {
	final MainActivity activity;

	GlobeLongPressHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onSceneLongPress(LSJPoint3d point3d, float screenX, float screenY) {
		// Sets isScanning so the feature click that follows this long press is ignored by the
		// click handler.
		this.activity.isScanning = true;
		if (!this.activity.inEditMode) {
			// Rounds each coordinate to six decimals through formatting, for example 103.04581234
			// becomes 103.045812.
			DecimalFormat decimalFormat2 = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
			double lon = Double.parseDouble(decimalFormat2.format(point3d.getX()));
			double lat = Double.parseDouble(decimalFormat2.format(point3d.getY()));
			double alt = Double.parseDouble(decimalFormat2.format(point3d.getZ()));

			// Removes the previous long-press marker before the new lookup starts.
			MainActivity.globeControl.getGlobe().getMemoryLayer().removeFeatureByName("scanpress");
			// The two tasks run on separate threads with no ordering between them.
			new Thread(new LongPressGeocodeTask(this, lon, lat, alt)).start();
			new Thread(new LongPressFallbackTask(this, lon, lat, alt)).start();
		}
	}
}
