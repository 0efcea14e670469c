/*
 * Records each intercepted native camera, compass and button call as a short line of text in the
 * shared CALLS list, which tests read. Nothing here ever clears the list. CopyOnWriteArrayList
 * lets calls arriving on other threads be added while a test reads the list. Globe shadows
 * LSJGlobe's static natives, and Control shadows LSJGlobeControl's.
 */
package com.ralravo.locaspacepro.viewer;

import com.SolneVia.Globe.LSJGlobe;
import com.SolneVia.Globe.LSJGlobeControl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import globe.standin.ShadowLSJGlobe;
import globe.standin.ShadowLSJGlobeControl;

/**
 * The engine stand-in lets most camera calls do nothing; these shadows (given to a test with
 * {@code @Config(shadows = {CameraLog.Globe.class, CameraLog.Control.class})}) also write each one
 * down, so that a test sees where the user sent the camera.
 */
public final class CameraLog {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    @Implements(LSJGlobe.class)
    public static class Globe extends ShadowLSJGlobe {
        @Implementation
        protected static void nativeJumpTo(long globe, double lon, double lat, double elevation, double heading, double tilt, double range, int mode) {
            // Only lon, lat and range are logged, joined as doubles, for example "jump 116.4,39.9
            // 1000.0"; elevation, heading, tilt and mode are ignored.
            CALLS.add("jump " + lon + "," + lat + " " + range);
        }

        @Implementation
        protected static void nativeSetNaviCompass(long globe, long align, float left, float top, float width, float height, boolean show, boolean rotate) {
            // Only the top offset is logged, as a float, for example "compass top 40.0".
            CALLS.add("compass top " + top);
        }

        @Implementation
        protected static void nativeSetNaviCompassImg(long globe, String image) {
            // The image argument is logged as given.
            CALLS.add("compass " + image);
        }
    }

    @Implements(LSJGlobeControl.class)
    public static class Control extends ShadowLSJGlobeControl {
        @Implementation
        protected static void nativeButtonZoom(long control, boolean in) {
            // Logs "zoom true" or "zoom false".
            CALLS.add("zoom " + in);
        }

        @Implementation
        protected static void nativeButtonPitch(long control, boolean up) {
            // Logs "tilt true" or "tilt false" from the up flag.
            CALLS.add("tilt " + up);
        }

        @Implementation
        protected static void nativeButtonRoll(long control, boolean right) {
            // Logs "move true" or "move false" from the right flag.
            CALLS.add("move " + right);
        }

        /** stop() is a button-down at (1,1). */
        @Implementation
        protected static void nativeActionLButtonDown(long control, float x, float y) {
            // Any other position logs "down", so a test can tell a stop from an ordinary touch.
            CALLS.add(x == 1 && y == 1 ? "stop" : "down");
        }

        @Implementation
        protected static void nativeSetAppCachePath(String path) {
            // Logs the cache path the app sets.
            CALLS.add("cache " + path);
        }
    }
}
