/*
 * Dialog handler that gives the feature to activity.onFeatureSelected, the same call a feature
 * click makes, then dismisses the dialog.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.DialogInterface;

import com.SolneVia.Globe.LSJFeature;

final class EditAttributesListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final LSJFeature feature;

	EditAttributesListener(MainActivity activity, LSJFeature feature) {
		this.activity = activity;
		this.feature = feature;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.onFeatureSelected(this.feature);
		dialog.dismiss();
	}
}
