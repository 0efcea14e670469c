/*
 * Runs once the globe surface exists. It jumps to a fixed starting view, places and skins the
 * compass, hides the status bar, sets the tile cache path and opens the workspace. It then
 * restores saved features, shows the login screen if needed and finally attaches the activity as
 * listener to the shared location client. The order matters because the features need the open
 * workspace and location updates need a ready globe.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.Intent;
import android.os.Environment;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.EnumAltitudeMode;
import com.SolneVia.Globe.LSJGlobeControl;
import com.ralravo.locaspacepro.uitls.AppPaths;
import app.geo.measure.DensityUtils;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;

/**
 * 地球视图创建后初始化视角、指南针和工作空间
 */
final class GlobeSurfaceCreatedHandler implements LSJGlobeControl.ISurfaceCreatedEvent {
	final MainActivity activity;

	GlobeSurfaceCreatedHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onSurfaceCreated() {
		// Skips setup entirely if the control or globe is not yet available.
		if (MainActivity.globeControl != null && MainActivity.globeControl.getGlobe() != null) {
			// The jump uses fixed values with absolute altitude mode, so every new surface starts
			// at the same view.
			MainActivity.globeControl.getGlobe().JumpTo(103.0458, 37.89, 0.0d, 0.0d, 0.0d, 1.908942091E07, EnumAltitudeMode.Absolute);
			// Simple mode places the compass 30 dp from the top instead of 100 dp; sizes are
			// converted to pixels for the current screen density.
			if (this.activity.simpleMode) {
				MainActivity.globeControl.getGlobe().SetNaviCompass(EnumAlign.TopRight, DensityUtils.dpToPx(this.activity, 20.0F), DensityUtils.dpToPx(this.activity, 30.0F), DensityUtils.dpToPx(this.activity, 30.0F), DensityUtils.dpToPx(this.activity, 60.0F), true, true);
			} else {
				MainActivity.globeControl.getGlobe().SetNaviCompass(EnumAlign.TopRight, DensityUtils.dpToPx(this.activity, 20.0F), DensityUtils.dpToPx(this.activity, 100.0F), DensityUtils.dpToPx(this.activity, 30.0F), DensityUtils.dpToPx(this.activity, 60.0F), true, true);
			}
			// The compass image is narray1.png under AppPaths.basePath.
			MainActivity.globeControl.getGlobe().SetNaviCompassImg(AppPaths.basePath + "narray1.png");
			MainActivity.globeControl.getGlobe().setStatusBarVisible(false);
			// The cache path is set before the workspace is opened so tiles it loads land under
			// SolneVia on external storage.
			LSJGlobeControl.setAppCachePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia");
			MainActivity.globeControl.getGlobe().openWorkSpace(MainActivity.workspacePath);
			// Saved features are restored only after the workspace is open. Before a login the
			// datasets are not open yet: the import then fails, as in onResume, and its file is kept.
			try {
				// Catching here keeps a restore failure from stopping the login check and the
				// location listener below.
				this.activity.restoreFeatures();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When nobody is logged in, the login screen is shown.
			if (!this.activity.isLoggedIn) {
				Intent intent = new Intent(this.activity, LoginAct.class);
				// Request code 0; the result comes back to the activity's onActivityResult.
				this.activity.startActivityForResult(intent,0);
			}
			// Location updates are attached last, once the globe is ready to display them.
			MyApplication.locationClient.setLocationListener(this.activity);
		}
	}
}
