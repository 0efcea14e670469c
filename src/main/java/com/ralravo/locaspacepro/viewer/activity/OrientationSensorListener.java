/*
 * Feeds accelerometer and magnetic field readings into the activity and calls
 * MainActivity.updateOrientation after every event to recompute the orientation. Accuracy changes
 * are ignored.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class OrientationSensorListener implements SensorEventListener {
	final MainActivity activity;

	OrientationSensorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Type 2 is the magnetic field sensor and type 1 the accelerometer; orientation is
		// recomputed from whichever readings arrived last.
		if (event.sensor.getType() == 2) {
			this.activity.magneticValues = event.values;
		}
		if (event.sensor.getType() == 1) {
			this.activity.accelerometerValues = event.values;
		}
		// Also called for events of any other sensor type, in which case both stored readings are
		// unchanged.
		MainActivity.updateOrientation(this.activity);
	}
}
