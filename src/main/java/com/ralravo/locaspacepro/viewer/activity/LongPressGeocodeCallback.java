/*
 * Receives the reverse-geocode HTTP reply for a long-pressed point and turns it into message 19
 * for the activity's handler. Both outcomes build a map with lon, lat, altitude, address and poi.
 * A reply body is parsed with Gson into JsonBe to read the formatted address and the poi, and any
 * failure gives the fallback names. The names are first stored in the activity fields
 * geocodeResult and pendingAction, and the map is built from those fields.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.ralravo.locaspacepro.data.geocodedata.JsonBe;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class LongPressGeocodeCallback implements Callback {

	LongPressGeocodeCallback(MainActivity activity, double lon, double lat, double alt) {
		this.activity = activity;
		this.lon = lon;
		this.lat = lat;
		this.alt = alt;
	}

	@Override
	public final void onFailure(Call call, IOException exception) {
		Map<String, Object> map = new HashMap<>();
		map.put("lon", this.lon);
		map.put("lat", this.lat);
		map.put("altitude", this.alt);
		Gson gson = new Gson();
		// Parsing the literal "missing" cannot yield a JsonBe with a result, so a network failure
		// always ends in the catch branch with the fallback names.
		String json = "missing";
		// Any parse failure, or a missing nested field, falls back to "未知区域" for the poi and
		// "未命名点" for the address.
		try {
			JsonBe result = gson.fromJson(json, JsonBe.class);
			this.activity.geocodeResult = result.getResult().getFormatted_address().toString();
			this.activity.pendingAction = result.getResult().getAddressComponent().getPoi().toString();
			// An empty poi is replaced so the handler never shows a blank area name.
			if (this.activity.pendingAction.equals("")) {
				this.activity.pendingAction = "未知区域";
			}
		} catch (Exception ex) {
			this.activity.pendingAction = "未知区域";
			this.activity.geocodeResult = "未命名点";
		}
		map.put("address", this.activity.geocodeResult);
		map.put("poi", this.activity.pendingAction);
		Message msg = new Message();
		msg.what = 19;
		msg.obj = map;
		this.activity.messageHandler.sendMessage(msg);
	}

	@Override
	public final void onResponse(Call call, Response response) throws InterruptedIOException {
		// The whole body is read here, on the callback thread, before parsing.
		String body;
		try {
			// string() reads the whole body and closes it, so it can be read only once.
			body = response.body().string();
		} catch (IOException exception) {
			// A read failure is rethrown unchecked, so this callback sends no message 19 for that
			// press.
			throw new UncheckedIOException(exception);
		}
		Map<String, Object> map = new HashMap<>();
		map.put("lon", this.lon);
		map.put("lat", this.lat);
		map.put("altitude", this.alt);
		Gson gson = new Gson();
		String json = body;
		try {
			// Example: a reply with an empty poi keeps its formatted address but reports 未知区域 as
			// the poi.
			JsonBe result = gson.fromJson(json, JsonBe.class);
			this.activity.geocodeResult = result.getResult().getFormatted_address().toString();
			this.activity.pendingAction = result.getResult().getAddressComponent().getPoi().toString();
			if (this.activity.pendingAction.equals("")) {
				this.activity.pendingAction = "未知区域";
			}
		} catch (Exception ex) {
			this.activity.pendingAction = "未知区域";
			this.activity.geocodeResult = "未命名点";
		}

		map.put("address", this.activity.geocodeResult);
		map.put("poi", this.activity.pendingAction);
		Message msg = new Message();
		msg.what = 19;
		msg.obj = map;
		this.activity.messageHandler.sendMessage(msg);
	}

	/**
	 * The results are written to shared activity fields before posting, so a later press may
	 * overwrite them before the handler reads them.
	 */
	final MainActivity activity;
	final double alt;
	final double lat;
	final double lon;
}
