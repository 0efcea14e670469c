// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJVariant;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Variant;

/** Typed values with conversions between string, int and double; an empty variant reads "" and 0. */
@Implements(LSJVariant.class)
public class ShadowLSJVariant {

    private static Variant variant(long h) {
        return EngineStore.get(h, Variant.class);
    }

    @Implementation
    protected static long nativeCreateVariant() {
        return EngineStore.put(new Variant());
    }

    @Implementation
    protected static long nativeCopyVariant(long innerObject) {
        Variant v = variant(innerObject);
        return EngineStore.put(v == null ? new Variant() : v.copy());
    }

    @Implementation
    protected static int nativeGetType(long innerObject) {
        Variant v = variant(innerObject);
        return v == null ? 0 : v.type;
    }

    @Implementation
    protected static String nativeGetString(long innerObject) {
        Variant v = variant(innerObject);
        return v == null ? "" : v.string();
    }

    @Implementation
    protected static int nativeGetInt32(long innerObject) {
        Variant v = variant(innerObject);
        return v == null ? 0 : (int) v.number();
    }

    @Implementation
    protected static double nativeGetDouble(long innerObject) {
        Variant v = variant(innerObject);
        return v == null ? 0 : v.number();
    }

    @Implementation
    protected static void nativeSetString(long innerObject, String value) {
        Variant v = variant(innerObject);
        if (v != null) {
            v.set(9, value);
        }
    }

    @Implementation
    protected static void nativeSetInt32(long innerObject, int value) {
        Variant v = variant(innerObject);
        if (v != null) {
            v.set(3, value);
        }
    }

    @Implementation
    protected static void nativeSetDouble(long innerObject, double value) {
        Variant v = variant(innerObject);
        if (v != null) {
            v.set(6, value);
        }
    }
}
