// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJPoint3d;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import globe.standin.EngineStore.Geometry;

/** Polylines (type 302): parts of lon/lat points; the length sums great-circle segments of every part. */
@Implements(LSJGeoPolyline3D.class)
public class ShadowLSJGeoPolyline3D {

    @Implementation
    protected static long nativeCreateGeoPolyline3D() {
        return ShadowLSJGeometry.create(302);
    }

    @Implementation
    protected static void nativeAddPart(long inst, LSJPoint3d[] points) {
        addPart(ShadowLSJGeometry.geometry(inst), points);
    }

    static void addPart(Geometry g, LSJPoint3d[] points) {
        if (g != null && points != null) {
            List<double[]> part = new ArrayList<>();
            for (LSJPoint3d p : points) {
                part.add(EngineStore.point(p));
            }
            g.parts.add(part);
        }
    }

    @Implementation
    protected static void nativeClear(long inst) {
        Geometry g = ShadowLSJGeometry.geometry(inst);
        if (g != null) {
            g.parts.clear();
        }
    }

    @Implementation
    protected static double nativeGetSpaceLength(long inst, boolean withAltitude, double radius) {
        Geometry g = ShadowLSJGeometry.geometry(inst);
        double length = 0;
        if (g != null) {
            for (List<double[]> part : g.parts) {
                length += EngineStore.length(part, withAltitude, radius);
            }
        }
        return length;
    }
}
