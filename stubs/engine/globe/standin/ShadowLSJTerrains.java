// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJTerrains;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The globe's terrain list (see ShadowLayerList). */
@Implements(LSJTerrains.class)
public class ShadowLSJTerrains extends ShadowLayerList {

    @Implementation
    protected static long nativeAddTerrain(long mInnerObject, String caption) {
        return add(mInnerObject, caption);
    }

    @Implementation
    protected static long nativeGetTerrainByIndex(long mInnerObject, int index) {
        return byIndex(mInnerObject, index);
    }

    @Implementation
    protected static long nativeGetTerrainByName(long mInnerObject, String name) {
        return byName(mInnerObject, name);
    }

    @Implementation
    protected static boolean nativeRemoveTerrainByName(long mInnerObject, String name) {
        return removeByName(mInnerObject, name);
    }

    @Implementation
    protected static int nativeGetCount(long mInnerObject) {
        return count(mInnerObject);
    }

    @Implementation
    protected static void nativeMoveUp(long mInnerObject, int index) {
        moveUp(mInnerObject, index);
    }

    @Implementation
    protected static void nativeMoveDown(long mInnerObject, int index) {
        moveDown(mInnerObject, index);
    }
}
