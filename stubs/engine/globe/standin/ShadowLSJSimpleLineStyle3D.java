// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJSimpleLineStyle3D;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Simple line styles (type 201): line colour and width. */
@Implements(LSJSimpleLineStyle3D.class)
public class ShadowLSJSimpleLineStyle3D {

    @Implementation
    protected static long nativeCreateSimpleLineStyle3D() {
        return ShadowLSJStyle.create(201);
    }

    @Implementation
    protected static long nativeCopySimpleLineStyle3D(long nativeHandle) {
        return ShadowLSJStyle.copy(nativeHandle);
    }

    @Implementation
    protected static String nativeGetLineColor(long handle) {
        return ShadowLSJStyle.get(handle, "LineColor", "");
    }

    @Implementation
    protected static void nativeSetLineColor(long handle, String strLineColor) {
        ShadowLSJStyle.set(handle, "LineColor", strLineColor);
    }

    @Implementation
    protected static float nativeGetLineWidth(long handle) {
        return ShadowLSJStyle.get(handle, "LineWidth", 1f);
    }

    @Implementation
    protected static void nativeSetLineWidth(long handle, float width) {
        ShadowLSJStyle.set(handle, "LineWidth", width);
    }
}
