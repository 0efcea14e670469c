/*
 * Passes every touch on the zoom bar to the bar itself. The bar is fully opaque while touched, and
 * when the finger lifts it is dimmed and a usage event is reported.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.view.MotionEvent;
import android.view.View;

import app.config.EventReporter;

final class ZoomBarTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	ZoomBarTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.activity.zoomSeekBar.setAlpha(1.0F);
		// The bar's own onTouchEvent is called here because returning true below stops the view's
		// normal touch handling.
		this.activity.zoomSeekBar.onTouchEvent(event);
		// Action 1 is ACTION_UP: the bar stays fully opaque while touched and fades back to 0.1
		// alpha on release.
		if (event.getAction() == 1) {
			EventReporter.reportEvent("my_zoom_seekbar", this.activity);
			this.activity.zoomSeekBar.setAlpha(0.1F);
		}

		// Returning true consumes every touch so the bar alone handles the gesture.
		return true;
	}
}
