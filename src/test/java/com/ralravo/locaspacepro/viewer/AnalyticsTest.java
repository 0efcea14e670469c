/*
 * Starts the app through AppStart, taps the visitor entry on the login screen and hands that
 * screen's result to the main screen. It then clears the analytics record, so the only event
 * checked is the one from the about entry, labelled with the visitor's name.
 */
package com.ralravo.locaspacepro.viewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import globe.standin.EngineStore;

/** Analytics (app.config.EventReporter): an entry the user taps reports its event with the user's label. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void aTappedEntryReportsItsEventLabelledWithTheUser() throws Exception {
        EngineStore.reset();
        AppStart start = AppStart.launch();
        Activity login = start.top();
        login.findViewById(R.id.visitors).performClick();
        // Robolectric does not pass a finished screen's result back by itself, so receiveResult
        // gives the main screen the login screen's intent, code and data.
        shadowOf(start.main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Drops the events recorded during start and login.
        MobclickAgent.RECORDED.clear();

        start.main.findViewById(R.id.localabout_view).performClick();

        // The recorded list is used as the failure message, so a mismatch shows what was actually
        // reported.
        assertTrue(MobclickAgent.RECORDED.toString(), MobclickAgent.RECORDED.contains("onEvent about {username/phone=\"visitors\"}"));
    }
}
