// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJTextStyle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Text styles (kept as a style of type 0): font size and alignment (EnumAlign code). */
@Implements(LSJTextStyle.class)
public class ShadowLSJTextStyle {

    @Implementation
    protected static long nativeCreateTextStyle() {
        return ShadowLSJStyle.create(0);
    }

    @Implementation
    protected static long nativeCopyTextStyle(long innerObject) {
        return ShadowLSJStyle.copy(innerObject);
    }

    @Implementation
    protected static double nativeGetFontSize(long innerObject) {
        return ShadowLSJStyle.get(innerObject, "FontSize", 0d);
    }

    @Implementation
    protected static void nativeSetFontSize(long innerObject, double value) {
        ShadowLSJStyle.set(innerObject, "FontSize", value);
    }

    @Implementation
    protected static int nativeGetAlignment(long innerObject) {
        return ShadowLSJStyle.get(innerObject, "Alignment", 0);
    }

    @Implementation
    protected static void nativeSetAlignment(long innerObject, int x) {
        ShadowLSJStyle.set(innerObject, "Alignment", x);
    }
}
