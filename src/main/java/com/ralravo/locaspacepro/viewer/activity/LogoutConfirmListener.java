/*
 * Logs the user out on confirm. It marks the activity as logged out, wipes the in-memory globe
 * features and signs the analytics profile off. If the marker dataset is open, it closes the four
 * feature datasets and their data source. It then opens the login screen for a result, with
 * request code 0 and the extra "cancel" set to false.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;
import com.umeng.analytics.MobclickAgent;

/**
 * 注销登录，关闭数据集后回到登录页
 *
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	LogoutConfirmListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.isLoggedIn = false;
		// Drawn memory features are cleared so nothing from this session shows after re-login.
		MainActivity.globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
		Intent intent = new Intent(this.activity, LoginAct.class);
		intent.putExtra("cancel", false);
		MobclickAgent.onProfileSignOff();
		if (MainActivity.markerDataset.isOpened()) {
			MainActivity.markerDataset.close();
			MainActivity.polygonDataset.close();
			MainActivity.lineDataset.close();
			MainActivity.featureDatasetQuaternary.close();
			this.activity.dataSource.Close();
		}
		this.activity.startActivityForResult(intent,0);
	}
}
