/*
 * OkHttp callback for a reverse-geocode request. It parses the JSON reply into JsonBe with Gson
 * and writes the formatted address to activity.geocodeResult and the poi to
 * activity.pendingAction. OkHttp calls it on its own worker thread, so these fields change off the
 * UI thread. When parsing fails, both paths put a fallback label in each field.
 */
package com.ralravo.locaspacepro.viewer.activity;

import com.google.gson.Gson;
import com.ralravo.locaspacepro.data.geocodedata.JsonBe;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UncheckedIOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 地名解析回调
 */
final class GeocodeCallback implements Callback {

    /**
     * The activity whose geocodeResult and pendingAction fields this callback writes.
     */
    final MainActivity activity;


	GeocodeCallback(MainActivity mainActivity) {
        activity = mainActivity;
	}

    /**
     * Any exception while reading the parsed result sets the fallback labels, so both fields are
     * always non-null when this method returns.
     */
    public final void onFailure(Call call, IOException exception) {
        Gson gson = new Gson();
        try {

            JsonBe jsonBe = gson.fromJson("missing", JsonBe.class);
            activity.geocodeResult = jsonBe.getResult().getFormatted_address().toString();
            activity.pendingAction = jsonBe.getResult().getAddressComponent().getPoi().toString();
            //如果逆解析获取的 poi 为空时,设置为“未知区域”
            if (activity.pendingAction.equals("")) {
                activity.pendingAction = "未知区域";
            }
        } catch (Exception ex) {
            activity.pendingAction = "未知区域";
            activity.geocodeResult = "未命名点";
        }
    }

    /**
     * The body is read once, here, before parsing. A null result, address component or poi throws
     * inside the try and ends in the same fallback labels as onFailure.
     */
    public final void onResponse(Call call, Response response) throws InterruptedIOException {
        String body;
        try {
            // string() reads the whole body and closes it. A read failure is rethrown unchecked,
            // so the method exits before either field is written.
            body = response.body().string();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        Gson gson = new Gson();
        try {

            // A formatted address is required. An empty poi only replaces pendingAction, and
            // geocodeResult is kept.
            JsonBe jsonBe = gson.fromJson(body, JsonBe.class);
            // geocodeResult is set before the poi is read, so a failure on the poi replaces that
            // address with the fallback in the catch.
            activity.geocodeResult = jsonBe.getResult().getFormatted_address().toString();
            activity.pendingAction = jsonBe.getResult().getAddressComponent().getPoi().toString();
            //如果逆解析获取的 poi 为空时,设置为“未知区域”
            if (activity.pendingAction.equals("")) {
                activity.pendingAction = "未知区域";
            }
        } catch (Exception ex) {
            activity.pendingAction = "未知区域";
            activity.geocodeResult = "未命名点";
        }
    }
}
