/*
 * launch fills the shared state (screens, requestCodes and main) through open and nextStarted, and
 * keeps building screens until one starts no other even after the nudges. Callers then read main,
 * or top() for the screen the user sees.
 */
package com.ralravo.locaspacepro.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.ralravo.locaspacepro.viewer.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import globe.standin.ShadowLSJGlobeControl;
import stub.server.StubServer;

/**
 * Starts the app as its launcher icon does: the user grants the permissions the main screen asks
 * for, the launcher activity of the manifest is built, and each activity a screen starts is built
 * next, as Android would; on the guide the user taps the start button, on the main screen the
 * globe's surface is created.
 */
final class AppStart {
    /** Every screen in the order it was opened; the last one is what the user sees. */
    final List<Activity> screens = new ArrayList<>();
    /** The request code each screen after the first was started with (-1: not for a result). */
    final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Set by open when a MainActivity is built; it stays null if the chain never reaches the main
     * screen.
     */
    MainActivity main;

    static AppStart launch() throws Exception {
        StubServer.start();
        // the phone's storage is mounted, as on a device (Robolectric starts with it removed)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        AppStart start = new AppStart();
        // The manifest's launcher intent is the first screen; each loop pass builds the screen
        // that the previous one started.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends only when a screen starts nothing, even after the start-button tap or the
        // surface event.
        while (next != null) {
            Activity screen = start.open(next);
            next = start.nextStarted(screen);
            // A screen that starts nothing by itself but has start_button, as the guide does, is
            // moved on by tapping it.
            if (next == null && screen.findViewById(R.id.start_button) != null) {
                screen.findViewById(R.id.start_button).performClick();
                next = start.nextStarted(screen);
            }
            // The main screen goes on only once the globe's surface exists; idling after the event
            // runs the work it queues, which may start another screen.
            if (next == null && screen == start.main) {
                ShadowLSJGlobeControl.fireSurfaceCreated(MainActivity.globeControl);
                ShadowLooper.idleMainLooper();
                next = start.nextStarted(screen);
            }
        }
        return start;
    }

    private Intent nextStarted(Activity screen) {
        // Each call takes the next entry off Robolectric's queue of started activities, so an
        // intent is seen only once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        if (next != null) {
            // filterEquals ties the for-result entry to this same intent; a plain startActivity
            // records -1.
            requestCodes.add(forResult != null && forResult.intent.filterEquals(next) ? forResult.requestCode : -1);
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component, because the class name is read from it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and idling then runs the
        // tasks those steps posted.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        screens.add(screen);
        if (screen instanceof MainActivity) {
            main = (MainActivity) screen;
        }
        return screen;
    }

    Activity top() {
        // screens is never empty after launch, because the launcher screen is always opened first.
        return screens.get(screens.size() - 1);
    }
}
