// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJIconPointStyle3D;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Icon point styles (type 102): icon path and scale. */
@Implements(LSJIconPointStyle3D.class)
public class ShadowLSJIconPointStyle3D {

    @Implementation
    protected static long nativeCreateIconPointStyle3D() {
        return ShadowLSJStyle.create(102);
    }

    @Implementation
    protected static long nativeCopyIconPointStyle3D(long inst) {
        return ShadowLSJStyle.copy(inst);
    }

    @Implementation
    protected static String nativeGetIconPath(long inst) {
        return ShadowLSJStyle.get(inst, "IconPath", "");
    }

    @Implementation
    protected static void nativeSetIconPath(long inst, String path) {
        ShadowLSJStyle.set(inst, "IconPath", path);
    }

    @Implementation
    protected static float nativeGetIconScale(long inst) {
        return ShadowLSJStyle.get(inst, "IconScale", 1f);
    }

    @Implementation
    protected static void nativeSetIconScale(long inst, float scale) {
        ShadowLSJStyle.set(inst, "IconScale", scale);
    }
}
