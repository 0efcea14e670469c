// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJRect2d;
import com.SolneVia.Globe.LSJTerrain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Layer;

/** A terrain: name, caption, visibility and bounds (never null). */
@Implements(LSJTerrain.class)
public class ShadowLSJTerrain {

    private static Layer terrain(long h) {
        return EngineStore.get(h, Layer.class);
    }

    @Implementation
    protected static String nativeGetName(long handle) {
        Layer t = terrain(handle);
        return t == null ? null : t.name;
    }

    @Implementation
    protected static String nativeGetCaption(long handle) {
        Layer t = terrain(handle);
        return t == null ? null : t.caption;
    }

    @Implementation
    protected static boolean nativeGetVisible(long handle) {
        Layer t = terrain(handle);
        return t != null && t.visible;
    }

    @Implementation
    protected static void nativeSetVisible(long handle, boolean bVisible) {
        Layer t = terrain(handle);
        if (t != null) {
            t.visible = bVisible;
        }
    }

    @Implementation
    protected static Object nativeGetBounds(long handle) {
        Layer t = terrain(handle);
        return t == null ? new LSJRect2d() : EngineStore.bounds(t.dataset.features);
    }

    @Implementation
    protected static Object nativeGetLatLonBounds(long handle) {
        return nativeGetBounds(handle);
    }
}
