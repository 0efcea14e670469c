/*
 * Background task that logs a long-press event and starts an asynchronous reverse-geocode POST for
 * the pressed longitude and latitude. It builds a form with the fields postStr and type, resolves
 * the endpoint through ServerAddress, and enqueues the call. A LongPressGeocodeCallback carries
 * the coordinates and the altitude on to the activity. The altitude is never sent in the request;
 * it only travels to the callback.
 */
package com.ralravo.locaspacepro.viewer.activity;

import app.config.EventReporter;
import app.config.ServerAddress;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

final class LongPressGeocodeTask implements Runnable {
	final GlobeLongPressHandler parent;
	final double lon;
	final double lat;
	final double alt;

	LongPressGeocodeTask(GlobeLongPressHandler parent, double lon, double lat, double alt) {
		this.parent = parent;
		this.lon = lon;
		this.lat = lat;
		this.alt = alt;
	}

	@Override
	public final void run() {
		try {
			// Runs on its own thread because the HTTP call and callback setup must not block the
			// UI.
			EventReporter.reportEvent("long_click_search", this.parent.activity);
			MainActivity activity = this.parent.activity;
			double lon = this.lon;
			double lat = this.lat;
			double alt = this.alt;
			OkHttpClient client = new OkHttpClient();
			// The request body is a single-quoted JSON-like string sent as the postStr form field
			// with type geocode.
			String postStr = "{'lon':" + lon + ",'lat':" + lat + "," + "'appkey':" + "YOUR_TIANDITU_APPKEY" + "," + "'ver':" + "1" + "}";
			// Builds a client with 1 ms and 2 ms timeouts; the result of this builder chain is
			// discarded and not used by client.
			client.newBuilder().connectTimeout(1L, TimeUnit.MILLISECONDS).readTimeout(2L, TimeUnit.MILLISECONDS).build();
			FormBody formBody = new FormBody.Builder().add("postStr", postStr).add("type", "geocode").build();
			Request request = new Request.Builder().url(ServerAddress.of("http://www.tianditu.com/query.shtml")).method("POST", formBody).build();
			// The callback posts message 19 with the address, or with fallback names on failure.
			client.newCall(request).enqueue(new LongPressGeocodeCallback(activity, lon, lat, alt));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
