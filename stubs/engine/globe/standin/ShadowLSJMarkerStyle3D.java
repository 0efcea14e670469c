// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJMarkerStyle3D;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Style;

/** Marker styles (type 1): the icon settings plus a copy of a text style and the visibility flags. */
@Implements(LSJMarkerStyle3D.class)
public class ShadowLSJMarkerStyle3D {

    @Implementation
    protected static long nativeCreateMarkerStyle3D() {
        return ShadowLSJStyle.create(1);
    }

    @Implementation
    protected static long nativeCopyMarkerStyle3D(long markerstyle3d) {
        return ShadowLSJStyle.copy(markerstyle3d);
    }

    @Implementation
    protected static long nativeGetTextStyle(long markerStyle3D) {
        return EngineStore.handle(ShadowLSJStyle.get(markerStyle3D, "TextStyle", (Style) null));
    }

    @Implementation
    protected static void nativeSetTextStyleCopy(long markerStyle3D, long textStyle) {
        ShadowLSJStyle.set(markerStyle3D, "TextStyle", EngineStore.get(ShadowLSJStyle.copy(textStyle), Style.class));
    }

    @Implementation
    protected static boolean nativeGetTextVisible(long markerStyle3D) {
        return ShadowLSJStyle.get(markerStyle3D, "TextVisible", false);
    }

    @Implementation
    protected static void nativeSetTextVisible(long markerStyle3D, boolean bTextVisible) {
        ShadowLSJStyle.set(markerStyle3D, "TextVisible", bTextVisible);
    }

    @Implementation
    protected static boolean nativeGetTextAvoidance(long markerStyle3D) {
        return ShadowLSJStyle.get(markerStyle3D, "TextAvoidance", false);
    }

    @Implementation
    protected static void nativeSetTextAvoidance(long markerStyle3D, boolean bTextAvoidance) {
        ShadowLSJStyle.set(markerStyle3D, "TextAvoidance", bTextAvoidance);
    }

    @Implementation
    protected static boolean nativeGetIconVisible(long markerStyle3D) {
        return ShadowLSJStyle.get(markerStyle3D, "IconVisible", false);
    }

    @Implementation
    protected static void nativeSetIconVisible(long markerStyle3D, boolean bIconVisible) {
        ShadowLSJStyle.set(markerStyle3D, "IconVisible", bIconVisible);
    }
}
