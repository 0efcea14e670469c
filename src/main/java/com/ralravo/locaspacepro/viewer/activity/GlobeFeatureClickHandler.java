/*
 * Feature click handler for the globe. It selects a clicked feature through
 * activity.onFeatureSelected unless edit mode is on. It works with GlobeLongPressHandler through
 * the shared isScanning flag.
 */
package com.ralravo.locaspacepro.viewer.activity;

import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJPoint3d;

/**
 * 要素点击，非编辑状态下选中要素；紧随长按的点击被忽略
 */
final class GlobeFeatureClickHandler implements LSJGlobeControl.IFeatureClickEvent {
	final MainActivity activity;

	GlobeFeatureClickHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	/**
	 * synchronized locks this handler only; GlobeLongPressHandler sets isScanning without that
	 * lock.
	 */
	@Override
	public final synchronized void onFeatureClick(LSJFeature lsjFeature, LSJPoint3d point3d, float screenX, float screenY) {
		// The first click after a long press only clears the flag; later clicks select features
		// outside edit mode.
		if (!this.activity.isScanning) {
			if (!this.activity.inEditMode && lsjFeature != null) {
				this.activity.onFeatureSelected(lsjFeature);
			}
		} else {
			this.activity.isScanning = false;
		}
	}
}
