// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJCameraState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Camera;

/** Camera states; the globe's camera stays where it starts (its moves do nothing). */
@Implements(LSJCameraState.class)
public class ShadowLSJCameraState {

    @Implementation
    protected static long nativeCreateCameraState() {
        return EngineStore.put(new Camera());
    }

    @Implementation
    protected static long nativeCopyCameraState(long pObject) {
        Camera c = EngineStore.get(pObject, Camera.class);
        return c == null ? 0 : EngineStore.put(c.copy());
    }

    @Implementation
    protected static double nativeGetDistance(long pObject) {
        Camera c = EngineStore.get(pObject, Camera.class);
        return c == null ? 0 : c.distance;
    }
}
