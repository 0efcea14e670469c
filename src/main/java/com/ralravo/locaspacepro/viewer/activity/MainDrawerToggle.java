/*
 * Drawer toggle that copies the drawer's open or closed state into the activity's isDrawerOpen
 * flag and switches the drawer's lock mode on each change. Zero is passed for both description
 * resources.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

final class MainDrawerToggle extends ActionBarDrawerToggle {
	final MainActivity activity;

	MainDrawerToggle(MainActivity mainActivity, Activity hostActivity, DrawerLayout drawerLayout) {
		// The base class gets the hosting activity. The MainActivity reference is kept separately
		// to reach the flag and the drawer.
		super(hostActivity, drawerLayout, 0, 0);
		this.activity = mainActivity;
	}

	@Override
	public final void onDrawerOpened(View view) {
		// Lock mode 0 unlocks the drawer while it is open. Mode 1 locks it closed on close, so
		// edge swipes cannot reopen it over the globe.
		this.activity.isDrawerOpen = true;
		this.activity.drawerLayout.setDrawerLockMode(0);
		super.onDrawerOpened(view);
	}

	@Override
	public final void onDrawerClosed(View view) {
		this.activity.isDrawerOpen = false;
		this.activity.drawerLayout.setDrawerLockMode(1);
		super.onDrawerClosed(view);
	}
}
