/*
 * Dialog handler that deletes the given feature, clicks the activity's is_edit view, removes list
 * entry index through MainActivity.removeFeatureByCustomId and closes the dialog. The button
 * pressed is ignored.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.DialogInterface;

import com.SolneVia.Globe.LSJFeature;
import com.ralravo.locaspacepro.viewer.R;

/**
 * 删除要素
 */
final class DeleteFeatureListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final LSJFeature feature;
	final int index;

	DeleteFeatureListener(MainActivity activity, LSJFeature feature, int index) {
		this.activity = activity;
		this.feature = feature;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The feature is deleted first. The edit toggle is then clicked, and after that the list
		// entry at index is removed.
		this.feature.delete();
		this.activity.findViewById(R.id.is_edit).callOnClick();
		MainActivity.removeFeatureByCustomId(this.index);
		dialog.dismiss();
	}
}
