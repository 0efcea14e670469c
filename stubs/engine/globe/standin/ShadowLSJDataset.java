// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJDataset;
import com.SolneVia.Globe.LSJRect2d;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.Dataset;

/** Every stand-in dataset is a feature dataset; open/close flags and a count of saves. */
@Implements(LSJDataset.class)
public class ShadowLSJDataset {

    private static Dataset dataset(long h) {
        return EngineStore.get(h, Dataset.class);
    }

    @Implementation
    protected static boolean nativeIsFeatureDataset(long dataset) {
        return dataset(dataset) != null;
    }

    @Implementation
    protected static String nativeGetName(long dataset) {
        Dataset d = dataset(dataset);
        return d == null ? null : d.name;
    }

    @Implementation
    protected static boolean nativeOpen(long dataset) {
        Dataset d = dataset(dataset);
        if (d != null) {
            d.opened = true;
        }
        return d != null;
    }

    @Implementation
    protected static void nativeClose(long dataset) {
        Dataset d = dataset(dataset);
        if (d != null) {
            d.opened = false;
        }
    }

    @Implementation
    protected static boolean nativeIsOpened(long dataset) {
        Dataset d = dataset(dataset);
        return d != null && d.opened;
    }

    @Implementation
    protected static boolean nativeSave(long dataset) {
        Dataset d = dataset(dataset);
        if (d != null) {
            d.saveCount++;
        }
        return d != null;
    }

    @Implementation
    protected static void nativeSetCloseSaved(long dataset, boolean closeSaved) {
        Dataset d = dataset(dataset);
        if (d != null) {
            d.closeSaved = closeSaved;
        }
    }

    @Implementation
    protected static boolean nativeIsCloseSaved(long dataset) {
        Dataset d = dataset(dataset);
        return d != null && d.closeSaved;
    }

    @Implementation
    protected static Object nativeGetBounds(long dataset) {
        Dataset d = dataset(dataset);
        return d == null ? new LSJRect2d() : EngineStore.bounds(d.features);
    }

    @Implementation
    protected static Object nativeGetLatLonBounds(long dataset) {
        return nativeGetBounds(dataset);
    }

    @Implementation
    protected static long nativeGetDataSource(long dataset) {
        Dataset d = dataset(dataset);
        return d == null ? 0 : EngineStore.handle(d.source);
    }
}
