// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJStyle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Style;

/** Styles: a type code (EnumStyleType) and a property bag; the style shadows keep their settings here. */
@Implements(LSJStyle.class)
public class ShadowLSJStyle {

    static long create(int type) {
        return EngineStore.put(new Style(type));
    }

    static long copy(long h) {
        Style s = EngineStore.get(h, Style.class);
        return s == null ? 0 : s.copy().handle;
    }

    static void set(long h, String key, Object value) {
        Style s = EngineStore.get(h, Style.class);
        if (s != null) {
            s.props.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long h, String key, T otherwise) {
        Style s = EngineStore.get(h, Style.class);
        Object v = s == null ? null : s.props.get(key);
        return v == null ? otherwise : (T) v;
    }

    @Implementation
    protected static int nativeGetType(long handle) {
        Style s = EngineStore.get(handle, Style.class);
        return s == null ? 0 : s.type;
    }

    @Implementation
    protected static boolean nativeCopyStyle(long lSrc, long lDst) {
        Style src = EngineStore.get(lSrc, Style.class), dst = EngineStore.get(lDst, Style.class);
        if (src == null || dst == null) {
            return false;
        }
        dst.props.clear();
        dst.props.putAll(src.copy().props);
        return true;
    }
}
