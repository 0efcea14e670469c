// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJGlobe;
import com.SolneVia.Globe.LSJPoint3d;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Globe;

/** The globe's parts, workspaces (paths recorded, layers kept), data server connections and the points and features it is asked to fly to; other camera moves and drawing keep the default (nothing). */
@Implements(LSJGlobe.class)
public class ShadowLSJGlobe {

    @Implementation
    protected static long nativeGetMemoryLayer(long pInnerObject) {
        Globe g = EngineStore.globe(pInnerObject);
        return g == null ? 0 : EngineStore.handle(g.memoryLayer);
    }

    /** Features drawn through the globe go to its memory layer. */
    @Implementation
    protected static long nativeGetDestLayerFeatureAdd(long pInnerObject) {
        return nativeGetMemoryLayer(pInnerObject);
    }

    @Implementation
    protected static long nativeGetLayers(long pInnerObject) {
        Globe g = EngineStore.globe(pInnerObject);
        return g == null ? 0 : g.layers.handle;
    }

    @Implementation
    protected static long nativeGetTerrains(long pInnerObject) {
        Globe g = EngineStore.globe(pInnerObject);
        return g == null ? 0 : g.terrains.handle;
    }

    @Implementation
    protected static long nativeGetDataManager(long pInnerObject) {
        Globe g = EngineStore.globe(pInnerObject);
        return g == null ? 0 : g.dataManager.handle;
    }

    @Implementation
    protected static long nativeGetCameraState(long pInnerObject) {
        Globe g = EngineStore.globe(pInnerObject);
        return g == null ? 0 : g.camera.handle;
    }

    @Implementation
    protected static Object nativeScreenToScene(long pInnerObject, int sx, int sy) {
        Globe g = EngineStore.globe(pInnerObject);
        double[] p = g == null ? new double[3] : g.scenePoint;
        double d = g == null ? 0 : g.degreesPerPixel;
        return new LSJPoint3d(p[0] + sx * d, p[1] - sy * d, p[2]);
    }

    @Implementation
    protected static void nativeFlyToPosition1(long pInnerObject, double dLongitude, double dLatitude, double dAltitude, int altitudes) {
        Globe g = EngineStore.globe(pInnerObject);
        if (g != null) {
            g.flights.add(new double[]{dLongitude, dLatitude, dAltitude});
        }
    }

    @Implementation
    protected static boolean nativeOpenWorkSpace(long pInnerObject, String sHttpUrl) {
        Globe g = EngineStore.globe(pInnerObject);
        if (g != null) {
            g.openedWorkspaces.add(sHttpUrl);
            EngineStore.openWorkspace(g, sHttpUrl);
        }
        return true;
    }

    @Implementation
    protected static void nativeSaveAsWorkSpace(long pInnerObject, String sHttpUrl) {
        Globe g = EngineStore.globe(pInnerObject);
        if (g != null) {
            g.savedWorkspaces.add(sHttpUrl);
            EngineStore.saveWorkspace(g, sHttpUrl);
        }
    }

    /** The data server connection: recorded, and always made. */
    @Implementation
    protected static boolean nativeConnectServer(long pInnerObject, String sRootURI, int iPort, String sUserName, String sUserPWD) {
        Globe g = EngineStore.globe(pInnerObject);
        if (g != null) {
            g.connectedServers.add(sRootURI + ":" + iPort + " " + sUserName);
        }
        return g != null;
    }

    @Implementation
    protected static void nativeFlyToFeature(long pInnerObject, long pFeature, double dHeading, double dTilt, double dRange) {
        Globe g = EngineStore.globe(pInnerObject);
        if (g != null) {
            g.flownTo = pFeature;
        }
    }
}
