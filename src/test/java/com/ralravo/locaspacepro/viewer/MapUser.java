/*
 * Wraps one user session on the main screen that AppStart launched. Test steps become clicks,
 * touches, dialog and popup presses, location fixes and replies from started screens, each
 * followed by running the main looper. Results are read back from the engine store: features drawn
 * on the globe's memory layer and the store's copies of the screen's datasets. The screen field
 * links opened and reply: reply acts on the screen that opened built last, so opened must come
 * first.
 */
package com.ralravo.locaspacepro.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJGlobeControl;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import globe.standin.EngineStore;
import stub.server.UserCenter;

/** A user on the main map screen, started as the launcher starts the app (see AppStart). */
final class MapUser {
    final AppStart app;
    final MainActivity main;
    /**
     * The controller of the screen opened built last; it is null until then.
     */
    private ActivityController<? extends Activity> screen;

    private MapUser(AppStart app) {
        this.app = app;
        this.main = app.main;
    }

    /**
     * Clears the engine store and the camera log before launching, so each test starts from empty
     * state and logs only its own calls.
     */
    static MapUser start() throws Exception {
        EngineStore.reset();
        CameraLog.CALLS.clear();
        return new MapUser(AppStart.launch());
    }

    /** The login screen the globe opened answers as it does after a successful login. */
    MapUser loginAs(String name) {
        // the user's account, with which the main screen logs in to the cloud after the login
        UserCenter.addUser(name, "secret");
        Bundle bundle = new Bundle();
        bundle.putString("msg", "登录成功！");
        bundle.putString("name", name);
        bundle.putString("password", "secret");
        bundle.putString("userinfo", "u-" + name);
        // The login is answered as the result for request code 1, with the bundle under
        // otherBundle.
        shadowOf(main).receiveResult(new Intent(main, LoginAct.class), 1, new Intent().putExtra("otherBundle", bundle));
        idle(300); // the data source opens 200 ms later
        return this;
    }

    /** Builds the screen the main screen started last, as Android would. */
    Activity opened() {
        // Takes the next started intent from the shadow's queue; if none was started, getComponent
        // below fails with a NullPointerException.
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            // The class named by the intent's component is built with that intent and taken
            // through setup, so it is created, started and resumed.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses a button of the screen opened last, which replies and closes. */
    void reply(int button) {
        screen.get().findViewById(button).performClick();
        // After the click, the screen is taken through pause, stop and destroy, and the looper
        // then runs for 300 ms so delayed work finishes.
        screen.pause().stop().destroy();
        idle(300);
    }

    /** Hands a finished screen's result back to the main screen. */
    void returnFrom(Activity screen) {
        // The result code and data are those the screen set, handed back under the screen's own
        // starting intent.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(300);
    }

    MapUser click(int id) {
        main.findViewById(id).performClick();
        idle(0);
        return this;
    }

    /** Presses a button of the dialog on top. */
    MapUser press(String text) {
        // Finds the button by its text in the latest dialog's window.
        ScreenWait.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle(300);
        return this;
    }

    /** Picks an entry of the status line's popup. */
    void choose(int entry) {
        click(R.id.stopwatch);
        // Clicking the status line opens its popup, and the entry is looked up in the newest popup
        // window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        idle(0);
    }

    void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle(0);
    }

    /** The map's centre (what the centre cross points at) moves to lon/lat. */
    void centreAt(double lon, double lat) {
        // The engine store's scene point is what the screen reads as the map centre.
        EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject).scenePoint = new double[]{lon, lat, 0};
    }

    /** Adds a node of the shape being drawn at lon/lat, with the centre cross. */
    MapUser node(double lon, double lat) {
        centreAt(lon, lat);
        return click(R.id.add_node);
    }

    /** The texts of the measure labels drawn under this name. */
    List<String> labels(String name) {
        List<String> texts = new ArrayList<>();
        for (EngineStore.Feature f : drawn(name)) {
            texts.add(f.geometry.text);
        }
        return texts;
    }

    /** Taps a feature drawn on the globe (the engine's feature-click event). */
    void select(EngineStore.Feature feature) {
        // Fires the click for the feature's handle through the control's inner object, as the
        // engine would.
        LSJGlobeControl.FireOnFeatureClick(MainActivity.globeControl.mLsInnerObject, feature.handle, 0, 0, 0, 1, 1);
        idle(0);
    }

    /** A satellite fix at lon/lat (WGS-84), as the location manager hands it on. */
    void fix(double lon, double lat, double altitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lon);
        location.setLatitude(lat);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        // Accuracy is always 5 m, which the GPS status line shows as ±5.0.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Each fix advances the main looper's clock by 1.1 s, which timers on the screen see as
        // elapsed time.
        idle(1100);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The features drawn on the globe's memory layer under this name. */
    List<EngineStore.Feature> drawn(String name) {
        List<EngineStore.Feature> found = new ArrayList<>();
        // Names must match exactly; features drawn under the name are returned in layer order.
        for (EngineStore.Feature f : EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject).memoryLayer.dataset.features) {
            if (f.name.equals(name)) {
                found.add(f);
            }
        }
        return found;
    }

    /** The engine's copy of one of the main screen's datasets. */
    static EngineStore.Dataset dataset(LSJFeatureDataset dataset) {
        return EngineStore.get(dataset.mInnerObject, EngineStore.Dataset.class);
    }

    static String value(EngineStore.Feature feature, String field) {
        EngineStore.Variant v = feature.values.get(field);
        // A missing field reads as an empty string, not null.
        return v == null ? "" : String.valueOf(v.value);
    }

    static void idle(long millis) {
        // First runs what is due now; then, for a positive millis, moves the clock on and runs
        // what falls due.
        ShadowLooper.idleMainLooper();
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    /** Waits (at most 5 s) for work of another thread to show on the main thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, running the main looper between polls. On timeout it
        // returns without failing, so the caller's own assertions report the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
    }
}
