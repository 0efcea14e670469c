/*
 * Sensor callback that copies the first value of the pressure, light, humidity and temperature
 * readings into four static MainActivity strings. Each new reading overwrites the previous one.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import app.sensor.SensorHelper;

final class EnvironmentSensorCallback implements SensorHelper.SensorCallback {
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// 水印相机使用的气压、光照、湿度、温度，各取传感器的最新读数
		switch (event.sensor.getType()) {
			case Sensor.TYPE_PRESSURE:
				MainActivity.templateTitle = String.valueOf(event.values[0]);
				break;
			case Sensor.TYPE_LIGHT:
				MainActivity.templateContent = String.valueOf(event.values[0]);
				break;
			case Sensor.TYPE_RELATIVE_HUMIDITY:
				MainActivity.templateExtra = String.valueOf(event.values[0]);
				break;
			case Sensor.TYPE_AMBIENT_TEMPERATURE:
				MainActivity.templateNote = String.valueOf(event.values[0]);
				break;
		}
	}
}
