// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import globe.standin.EngineStore.Layer;
import globe.standin.EngineStore.LayerList;

/**
 * What the layer and terrain lists share: an entry added by path or URL takes it as name and
 * caption. MoveUp moves an entry one place toward index 0, MoveDown one place away from it.
 * ShadowLSJLayers and ShadowLSJTerrains hand their natives to these (Robolectric takes a shadow's
 * natives from its own class only).
 */
public class ShadowLayerList {

    private static LayerList list(long h) {
        return EngineStore.get(h, LayerList.class);
    }

    static long add(long mInnerObject, String caption) {
        LayerList list = list(mInnerObject);
        if (list == null || caption == null) {
            return 0;
        }
        Layer l = new Layer(caption);
        list.items.add(l);
        return EngineStore.put(l);
    }

    static long byIndex(long mInnerObject, int index) {
        LayerList list = list(mInnerObject);
        return list == null || index < 0 || index >= list.items.size() ? 0 : list.items.get(index).handle;
    }

    static long byName(long mInnerObject, String name) {
        LayerList list = list(mInnerObject);
        return list == null ? 0 : EngineStore.handle(list.byName(name));
    }

    static boolean removeByName(long mInnerObject, String name) {
        LayerList list = list(mInnerObject);
        return list != null && list.items.remove(list.byName(name));
    }

    static int count(long mInnerObject) {
        LayerList list = list(mInnerObject);
        return list == null ? 0 : list.items.size();
    }

    static void moveUp(long mInnerObject, int index) {
        LayerList list = list(mInnerObject);
        if (list != null) {
            list.swap(index, index - 1);
        }
    }

    static void moveDown(long mInnerObject, int index) {
        LayerList list = list(mInnerObject);
        if (list != null) {
            list.swap(index, index + 1);
        }
    }
}
