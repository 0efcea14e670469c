/*
 * Timer task that, on each run, sends one of two step messages to the activity's handler, chosen
 * by which side of 50 the progress lies on. It then schedules message 34 after a delay that grows
 * with the distance from 50.
 */
package com.ralravo.locaspacepro.viewer.activity;

import java.util.TimerTask;

final class ZoomStepTask extends TimerTask {
	final ZoomBarSlideListener parent;
	final float progress;

	ZoomStepTask(ZoomBarSlideListener parent, float progress) {
		this.parent = parent;
		this.progress = progress;
	}

	@Override
	public final void run() {
		// Above the 50 midpoint sends 33, below sends 32. Message 34 follows after |progress-50|
		// ms, for example 30 ms at 80.
		if (this.progress > 50.0F) {
			this.parent.activity.messageHandler.sendEmptyMessage(33);
		} else {
			this.parent.activity.messageHandler.sendEmptyMessage(32);
		}
		this.parent.activity.messageHandler.sendEmptyMessageDelayed(34, (long) (Math.abs(this.progress-50) * 1.f));
	}
}
