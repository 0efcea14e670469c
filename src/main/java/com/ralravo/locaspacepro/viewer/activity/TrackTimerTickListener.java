/*
 * Stopwatch tick handler that writes the elapsed-time text onto the activity's info bar button,
 * but only when the info bar type preference is 轨迹计时. With any other type the tick is ignored.
 */
package com.ralravo.locaspacepro.viewer.activity;

import app.config.Stopwatch;

/**
 * 轨迹计时回调，刷新信息栏
 *
 */
final class TrackTimerTickListener implements Stopwatch.TickListener {
	final MainActivity activity;

	TrackTimerTickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTick(String text) {
		// Updates the bar only when it is set to track timing; an empty text means recording has
		// not started.
		if (this.activity.infoPrefs.getString("infoType", "中心点").equals("轨迹计时")) {
			if (!text.equals("")) {
				this.activity.closeButton2.setText(text);
			} else {
				this.activity.closeButton2.setText("未开始记录");
			}
		}

	}
}
