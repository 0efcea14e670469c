/*
 * Dialog handler that passes the stored activity, geometry type and feature to
 * MainActivity.continueDrawing. The index of the clicked button is not used.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.DialogInterface;

import com.SolneVia.Globe.LSJFeature;

/**
 * “继续绘制”：重新载入要素的节点继续绘制
 */
final class ContinueDrawingListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final LSJFeature feature;
	final int geometryType;

	ContinueDrawingListener(MainActivity activity, LSJFeature feature, int geometryType) {
		this.activity = activity;
		this.feature = feature;
		this.geometryType = geometryType;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainActivity.continueDrawing(this.activity, this.geometryType, this.feature);
	}
}
