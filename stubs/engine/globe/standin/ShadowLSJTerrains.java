// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJTerrains;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Layer;
import globe.standin.EngineStore.LayerList;

/** The globe's terrain list: a terrain added by path or URL takes it as name and caption. MoveUp moves an entry one place toward index 0, MoveDown one place away from it. */
@Implements(LSJTerrains.class)
public class ShadowLSJTerrains {

    private static LayerList list(long h) {
        return EngineStore.get(h, LayerList.class);
    }

    @Implementation
    protected static long nativeAddTerrain(long mInnerObject, String caption) {
        LayerList list = list(mInnerObject);
        if (list == null || caption == null) {
            return 0;
        }
        Layer l = new Layer(caption);
        list.items.add(l);
        return EngineStore.put(l);
    }

    @Implementation
    protected static int nativeGetCount(long mInnerObject) {
        LayerList list = list(mInnerObject);
        return list == null ? 0 : list.items.size();
    }

    @Implementation
    protected static long nativeGetTerrainByIndex(long mInnerObject, int index) {
        LayerList list = list(mInnerObject);
        return list == null || index < 0 || index >= list.items.size() ? 0 : list.items.get(index).handle;
    }

    @Implementation
    protected static long nativeGetTerrainByName(long mInnerObject, String name) {
        LayerList list = list(mInnerObject);
        return list == null ? 0 : EngineStore.handle(list.byName(name));
    }

    @Implementation
    protected static boolean nativeRemoveTerrainByName(long mInnerObject, String name) {
        LayerList list = list(mInnerObject);
        return list != null && list.items.remove(list.byName(name));
    }

    @Implementation
    protected static void nativeMoveUp(long mInnerObject, int index) {
        LayerList list = list(mInnerObject);
        if (list != null) {
            list.swap(index, index - 1);
        }
    }

    @Implementation
    protected static void nativeMoveDown(long mInnerObject, int index) {
        LayerList list = list(mInnerObject);
        if (list != null) {
            list.swap(index, index + 1);
        }
    }
}
