// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Points;

/** Point lists; getAt gives a new LSJPoint3d, or null out of range. */
@Implements(LSJPoint3ds.class)
public class ShadowLSJPoint3ds {

    private static Points points(long h) {
        return EngineStore.get(h, Points.class);
    }

    @Implementation
    protected static long nativeCreatePoint3ds() {
        return EngineStore.put(new Points());
    }

    @Implementation
    protected static long nativeCopyPoint3ds(long pPoint3ds) {
        Points p = points(pPoint3ds);
        if (p == null) {
            return 0;
        }
        Points copy = new Points();
        for (double[] xyz : p.items) {
            copy.items.add(xyz.clone());
        }
        return EngineStore.put(copy);
    }

    @Implementation
    protected static void nativeAdd(long pPoint3ds, double x, double y, double z) {
        Points p = points(pPoint3ds);
        if (p != null) {
            p.items.add(new double[]{x, y, z});
        }
    }

    @Implementation
    protected static int nativeGetSize(long pPoint3ds) {
        Points p = points(pPoint3ds);
        return p == null ? 0 : p.items.size();
    }

    @Implementation
    protected static Object nativeGetAt(long pPoint3ds, int nIndex) {
        Points p = points(pPoint3ds);
        if (p == null || nIndex < 0 || nIndex >= p.items.size()) {
            return null;
        }
        double[] xyz = p.items.get(nIndex);
        return new LSJPoint3d(xyz[0], xyz[1], xyz[2]);
    }

    @Implementation
    protected static void nativeRemoveAt(long pPoint3ds, int nIndex) {
        Points p = points(pPoint3ds);
        if (p != null && nIndex >= 0 && nIndex < p.items.size()) {
            p.items.remove(nIndex);
        }
    }

    @Implementation
    protected static void nativeRemoveAll(long pPoint3ds) {
        Points p = points(pPoint3ds);
        if (p != null) {
            p.items.clear();
        }
    }
}
