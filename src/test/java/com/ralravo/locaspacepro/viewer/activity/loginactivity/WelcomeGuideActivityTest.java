/*
 * Starts the guide from the package's launch intent twice in one test. The first start, on a new
 * version, stores version 1 and shows three pages, with the start button visible on the last;
 * tapping the last image finishes the guide and opens the main screen. The second start finds the
 * stored version and forwards to the main screen at once.
 */
package com.ralravo.locaspacepro.viewer.activity.loginactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServer;

/** The launcher's guide: shown once per new version, then straight on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideActivityTest {

    @Test
    public void newVersionShowsTheGuideWhoseLastImageOpensTheMainScreenLaterStartsGoStraightOn() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, launch).setup().get();
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("version", 0));

        guide.viewPager.setCurrentItem(2);
        // Lets the page change settle so the start button's visibility is updated.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.start_button).getVisibility());
        guide.pageViews.get(2).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Same launch intent; the preferences the first start wrote persist within the test.
        WelcomeGuideActivity again = Robolectric.buildActivity(WelcomeGuideActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
