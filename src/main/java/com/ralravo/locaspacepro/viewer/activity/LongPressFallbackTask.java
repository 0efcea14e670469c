/*
 * Background task that waits one second and then posts the long-pressed coordinates to the
 * activity's message handler as message 19, with the address text "missing". The map keys lon,
 * lat, altitude and address match those that the geocode callback sends, but no poi entry is
 * added.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class LongPressFallbackTask implements Runnable {
	final GlobeLongPressHandler parent;
	final double lon;
	final double lat;
	final double alt;

	LongPressFallbackTask(GlobeLongPressHandler parent, double lon, double lat, double alt) {
		this.parent = parent;
		this.lon = lon;
		this.lat = lat;
		this.alt = alt;
	}

	@Override
	public final void run() {
		try {
			// Waits one second, then posts message 19 with the address "missing". This runs
			// alongside the geocode request, so the handler may receive two results for one press.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short, and the message is still sent.
			e.printStackTrace();
		}
		Map<String, Object> map = new HashMap<>();
		map.put("lon", this.lon);
		map.put("lat", this.lat);
		map.put("altitude", this.alt);
		map.put("address", "missing");
		Message msg = new Message();
		msg.what = 19;
		msg.obj = map;
		this.parent.activity.messageHandler.sendMessage(msg);
	}
}
