// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJGeoMarker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import globe.standin.EngineStore.Geometry;

/** Markers (type 301): a text and a position, kept as the geometry's one point. */
@Implements(LSJGeoMarker.class)
public class ShadowLSJGeoMarker {

    @Implementation
    protected static long nativeCreateGeoMarker() {
        return ShadowLSJGeometry.create(301);
    }

    @Implementation
    protected static String nativeGetText(long inst) {
        Geometry g = ShadowLSJGeometry.geometry(inst);
        return g == null ? null : g.text;
    }

    @Implementation
    protected static void nativeSetText(long inst, String text) {
        Geometry g = ShadowLSJGeometry.geometry(inst);
        if (g != null) {
            g.text = text;
        }
    }

    @Implementation
    protected static void nativeSetPosition(long inst, double x, double y, double z) {
        Geometry g = ShadowLSJGeometry.geometry(inst);
        if (g != null) {
            List<double[]> part = new ArrayList<>();
            part.add(new double[]{x, y, z});
            g.parts.clear();
            g.parts.add(part);
        }
    }
}
