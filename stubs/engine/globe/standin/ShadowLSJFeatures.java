// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJFeatures;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Feature;
import globe.standin.EngineStore.Features;

/** Feature collections; GetAt out of range gives handle 0. */
@Implements(LSJFeatures.class)
public class ShadowLSJFeatures {

    private static Features features(long h) {
        return EngineStore.get(h, Features.class);
    }

    @Implementation
    protected static long nativeCreateFeatures() {
        return EngineStore.put(new Features());
    }

    @Implementation
    protected static long nativeCopyFeatures(long handle, boolean repair) {
        Features c = features(handle);
        return c == null ? 0 : EngineStore.collection(c.items);
    }

    @Implementation
    protected static void nativeAdd(long handle, long val) {
        Features c = features(handle);
        Feature f = EngineStore.get(val, Feature.class);
        if (c != null && f != null) {
            c.items.add(f);
        }
    }

    @Implementation
    protected static long nativeGetAt(long handle, int val) {
        Features c = features(handle);
        return c == null || val < 0 || val >= c.items.size() ? 0 : c.items.get(val).handle;
    }

    @Implementation
    protected static int nativeGetCount(long handle) {
        Features c = features(handle);
        return c == null ? 0 : c.items.size();
    }
}
