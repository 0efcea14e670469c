// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJGeoPolygon3D;
import com.SolneVia.Globe.LSJPoint3d;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import globe.standin.EngineStore.Geometry;

/** Polygons (type 303): the area is the spherical area in m² of each ring, summed. */
@Implements(LSJGeoPolygon3D.class)
public class ShadowLSJGeoPolygon3D {

    @Implementation
    protected static long nativeCreateGeoPolygon3D() {
        return ShadowLSJGeometry.create(303);
    }

    @Implementation
    protected static void nativeAddPart(long inst, LSJPoint3d[] points) {
        ShadowLSJGeoPolyline3D.addPart(ShadowLSJGeometry.geometry(inst), points);
    }

    @Implementation
    protected static double nativeGetArea(long inst) {
        Geometry g = ShadowLSJGeometry.geometry(inst);
        double area = 0;
        if (g != null) {
            for (List<double[]> ring : g.parts) {
                area += EngineStore.area(ring, EngineStore.EARTH_RADIUS);
            }
        }
        return area;
    }
}
