/*
 * Sets an update configuration that names an ad page, runs the update check and follows the ad
 * board it starts: the board loads that page, counts down on its skip button and finishes when
 * skipped.
 */
package com.ralravo.locaspacepro.viewer.activity.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralravo.locaspacepro.viewer.ScreenWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feature.util2.UpdateChecker;
import stub.server.AdService;
import stub.server.StubServer;

/** The full-screen ad that the update check starts when its configuration names one. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingBoardTest {

    @Test
    public void updateConfigurationWithAnAdOpensTheBoardWhichCountsDownAndSkips() throws Exception {
        StubServer.start();
        AdService.reset();
        AdService.versionXml = "<update><version>1.0</version><advurl>http://www.company.example/ad/board.html</advurl>"
                + "<random>101</random></update>";
        Application app = RuntimeEnvironment.getApplication();
        // checkUpdate returns false for this configuration; the ad board is started afterwards,
        // asynchronously.
        assertFalse(new UpdateChecker(app).checkUpdate());
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the intent it pops, since getNextStartedActivity
        // removes it from the queue.
        ScreenWait.until("the ad board", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AdvertisingBoard.class.getName(), started[0].getComponent().getClassName());

        AdvertisingBoard board = Robolectric.buildActivity(AdvertisingBoard.class, started[0]).setup().get();
        assertEquals("http://www.company.example/ad/board.html", shadowOf(board.webView).getLastLoadedUrl());
        // The label reads as digits followed by 跳过 once the countdown has ticked.
        ScreenWait.until("the countdown", () -> board.skipButton.getText().toString().matches("\\d+跳过"));
        board.skipButton.performClick();
        assertTrue(board.isFinishing());
        // Cancels the timer so it does not tick after the screen has finished.
        board.countdownTimer.cancel();
    }
}
