// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import android.view.SurfaceHolder;

import com.SolneVia.Globe.LSJGlobeControl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * Makes a globe in the store for each surface. It must extend ShadowSurfaceView: the View
 * constructor casts the shadow to ShadowView. Rendering, touch actions, resource and path setup
 * keep the instrumented default (they do nothing).
 */
@Implements(LSJGlobeControl.class)
public class ShadowLSJGlobeControl extends ShadowSurfaceView {

    @Implementation
    protected static long nativeCreateGlobe(int parameter1) {
        return EngineStore.newGlobe();
    }

    /** Asked twice per surfaceCreated; a stand-in scene is always new. */
    @Implementation
    protected static boolean nativeIsNewScene(long parameter6) {
        return true;
    }

    /** Robolectric never creates the surface: this calls surfaceCreated on the holder's callbacks. */
    public static void fireSurfaceCreated(LSJGlobeControl control) {
        ShadowSurfaceView shadow = Shadow.extract(control);
        FakeSurfaceHolder holder = shadow.getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }
}
