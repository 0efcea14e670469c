/*
 * Turns the vertical zoom bar's position into a stream of repeated messages. Moving away from the
 * midpoint starts a Timer whose ZoomStepTask sends messages to the activity's handler, more often
 * the farther the thumb is from 50. The timer and task are kept in the activity's moveTimer and
 * moveTask fields, so each slide change and the release can cancel the ones before. Releasing
 * snaps the bar back to 50 and stops the repetition.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.view.View;

import com.jaywei.PureVerticalSeekBar;

import java.util.Timer;

/**
 * 竖直拖动条的进度回调
 *
 */
final class ZoomBarSlideListener implements PureVerticalSeekBar.OnSlideChangeListener {
	final MainActivity activity;

	ZoomBarSlideListener(MainActivity activity) {
		this.activity = activity;
	}

	//进度变化，偏离中点越远发送越频繁
	@Override
	public final void OnSlideChangeListener(View view, float progress) {
		// Cancels any pending stop message and earlier timer so that only one repeating task runs.
		this.activity.messageHandler.removeMessages(34);
		if (this.activity.moveTimer != null) {
			this.activity.moveTimer.cancel();
			this.activity.moveTask.cancel();
		}
		// The midpoint 50 means rest, so no timer starts. The period is 55-|p-50| ms, for example
		// 25 ms at 80 and 5 ms at 100.
		if (progress != 50.0F) {
			this.activity.moveTask = new ZoomStepTask(this, progress);
			this.activity.moveTimer = new Timer();
			this.activity.moveTimer.schedule(this.activity.moveTask, 0, (long) (55 - Math.abs(progress - 50.0F)));
		}
	}

	//回归中点
	@Override
	public final void onSlideStopTouch(View view, float progress) {
		((PureVerticalSeekBar) view).setProgress(50.0F);
		if (this.activity.moveTimer != null) {
			this.activity.moveTimer.cancel();
			this.activity.moveTask.cancel();
		}
		// After snapping back to 50, message 34 is sent at once.
		this.activity.messageHandler.sendEmptyMessage(34);
	}
}
