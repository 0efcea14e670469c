// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJFeature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Feature;
import globe.standin.EngineStore.Geometry;
import globe.standin.EngineStore.Variant;

/**
 * Features: name, description, custom id, visibility, geometry and field values. getValue gives
 * a new variant each time: empty for a field of the dataset that was never set, 0 for a field the
 * feature does not have.
 */
@Implements(LSJFeature.class)
public class ShadowLSJFeature {

    private static Feature feature(long h) {
        return EngineStore.get(h, Feature.class);
    }

    @Implementation
    protected static long nativeCreateFeature() {
        return EngineStore.put(new Feature());
    }

    @Implementation
    protected static long nativeCopyFeature(long handle) {
        Feature f = feature(handle);
        return f == null ? 0 : EngineStore.put(f.copy());
    }

    @Implementation
    protected static long nativeGetValueByName(long handle, String name) {
        Feature f = feature(handle);
        if (f == null || !f.knows(name)) {
            return 0;
        }
        Variant v = f.values.get(name);
        return EngineStore.put(v == null ? new Variant() : v.copy());
    }

    @Implementation
    protected static boolean nativeSetValueByName(long handle, String name, long variant) {
        Feature f = feature(handle);
        Variant v = EngineStore.get(variant, Variant.class);
        if (f == null || v == null || !f.knows(name)) {
            return false;
        }
        f.values.put(name, v.copy());
        return true;
    }

    /** The feature keeps its own copy of the geometry. */
    @Implementation
    protected static void nativeSetGeometryCopy(long handle, long variant) {
        Feature f = feature(handle);
        Geometry g = EngineStore.get(variant, Geometry.class);
        if (f != null) {
            f.geometry = g == null ? null : g.copy();
        }
    }

    @Implementation
    protected static long nativeGetGeometry(long handle) {
        Feature f = feature(handle);
        return f == null ? 0 : EngineStore.handle(f.geometry);
    }

    @Implementation
    protected static String nativeGetName(long handle) {
        Feature f = feature(handle);
        return f == null ? null : f.name;
    }

    @Implementation
    protected static void nativeSetName(long handle, String name) {
        Feature f = feature(handle);
        if (f != null) {
            f.name = name;
        }
    }

    @Implementation
    protected static String nativeGetDescription(long handle) {
        Feature f = feature(handle);
        return f == null ? null : f.description;
    }

    @Implementation
    protected static void nativeSetDescription(long handle, String name) {
        Feature f = feature(handle);
        if (f != null) {
            f.description = name;
        }
    }

    @Implementation
    protected static long nativeGetCustomID(long handle) {
        Feature f = feature(handle);
        return f == null ? 0 : f.customId;
    }

    @Implementation
    protected static void nativeSetCustomID(long handle, long id) {
        Feature f = feature(handle);
        if (f != null) {
            f.customId = id;
        }
    }

    @Implementation
    protected static int nativeGetID(long handle) {
        Feature f = feature(handle);
        return f == null ? 0 : f.id;
    }

    @Implementation
    protected static boolean nativeGetVisible(long handle) {
        Feature f = feature(handle);
        return f != null && f.visible;
    }

    @Implementation
    protected static void nativeSetVisible(long handle, boolean flag) {
        Feature f = feature(handle);
        if (f != null) {
            f.visible = flag;
        }
    }

    /** Takes the feature out of its dataset (and so out of the layer showing it). */
    @Implementation
    protected static void nativeDelete(long handle) {
        Feature f = feature(handle);
        if (f != null) {
            f.deleted = true;
            if (f.dataset != null) {
                f.dataset.features.remove(f);
            }
        }
    }

    @Implementation
    protected static boolean nativeIsDeleted(long handle) {
        Feature f = feature(handle);
        return f != null && f.deleted;
    }
}
