// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJGeometry;
import com.SolneVia.Globe.LSJRect2d;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import globe.standin.EngineStore.Geometry;
import globe.standin.EngineStore.Style;

/** What every geometry has: type code, bounds of its points (never null), style, name, altitude mode. */
@Implements(LSJGeometry.class)
public class ShadowLSJGeometry {

    static Geometry geometry(long h) {
        return EngineStore.get(h, Geometry.class);
    }

    static long create(int type) {
        return EngineStore.put(new Geometry(type));
    }

    @Implementation
    protected static int nativeGetType(long inst) {
        Geometry g = geometry(inst);
        return g == null ? 0 : g.type;
    }

    @Implementation
    protected static boolean nativeCopyGeometry(long srcInst, long dstInst) {
        Geometry src = geometry(srcInst), dst = geometry(dstInst);
        if (src == null || dst == null) {
            return false;
        }
        dst.copyFrom(src);
        return true;
    }

    @Implementation
    protected static Object nativeGetBounds(long inst) {
        Geometry g = geometry(inst);
        return g == null ? new LSJRect2d() : EngineStore.boundsOf(g.allPoints());
    }

    @Implementation
    protected static void nativeMoveXY(long inst, double moveX, double moveY) {
        Geometry g = geometry(inst);
        if (g != null) {
            for (List<double[]> part : g.parts) {
                for (double[] p : part) {
                    p[0] += moveX;
                    p[1] += moveY;
                }
            }
        }
    }

    @Implementation
    protected static long nativeGetStyle(long inst) {
        Geometry g = geometry(inst);
        return g == null ? 0 : EngineStore.handle(g.style);
    }

    /** The geometry keeps its own copy of the style. */
    @Implementation
    protected static void nativeSetStyleCopy(long inst, long style) {
        Geometry g = geometry(inst);
        Style s = EngineStore.get(style, Style.class);
        if (g != null) {
            g.style = s == null ? null : s.copy();
        }
    }

    @Implementation
    protected static String nativeGetName(long inst) {
        Geometry g = geometry(inst);
        return g == null ? null : g.name;
    }

    @Implementation
    protected static void nativeSetName(long inst, String name) {
        Geometry g = geometry(inst);
        if (g != null) {
            g.name = name;
        }
    }

    @Implementation
    protected static int nativeGetAltitudeMode(long inst) {
        Geometry g = geometry(inst);
        return g == null ? 0 : g.altitudeMode;
    }

    @Implementation
    protected static void nativeSetAltitudeMode(long inst, int altitudeMode) {
        Geometry g = geometry(inst);
        if (g != null) {
            g.altitudeMode = altitudeMode;
        }
    }
}
