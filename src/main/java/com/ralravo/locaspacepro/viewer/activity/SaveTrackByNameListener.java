/*
 * Dialog handler that finds the feature whose LSVA_NAME equals the given name and stores its
 * LSVA_UUID as the activity's current feature guid. It then calls saveTrack with the text now in
 * the name field.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.DialogInterface;

/**
 * 按名称查找要素的 UUID，然后保存
 *
 */
final class SaveTrackByNameListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final String name;

	SaveTrackByNameListener(MainActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// GetAt(0) takes the first match only, so duplicate names always resolve to the earliest
		// feature found.
		this.activity.currentFeatureGuid = MainActivity.featureDatasetQuaternary.getFeatureByFieldValue("LSVA_NAME", this.name, false).GetAt(0).getValue("LSVA_UUID").getString();
		this.activity.saveTrack(false, this.activity.nameEditText.getText().toString());
	}
}
