package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import androidx.drawerlayout.widget.DrawerLayout;
import android.support.v7.app.a_2;
import android.view.View;

final class MainActivity$35 extends a_2 {
	final MainActivity activity;

	MainActivity$35(MainActivity mainActivity, Activity hostActivity, DrawerLayout drawerLayout) {
		super(hostActivity, drawerLayout);
		this.activity = mainActivity;
	}

	@Override
	public final void a(View view) {
		// Lock mode 0 unlocks the drawer while it is open. Mode 1 locks it closed on close, so
		// edge swipes cannot reopen it over the globe.
		this.activity.isDrawerOpen = true;
		this.activity.drawerLayout.setDrawerLockMode(0);
		super.a(view);
	}

	@Override
	public final void b(View view) {
		this.activity.isDrawerOpen = false;
		this.activity.drawerLayout.setDrawerLockMode(1);
		super.b(view);
	}
}
