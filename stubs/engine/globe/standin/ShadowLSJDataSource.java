// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJDataSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.DataSource;
import globe.standin.EngineStore.Dataset;

/** A data source holds feature datasets by name. */
@Implements(LSJDataSource.class)
public class ShadowLSJDataSource {

    private static DataSource source(long h) {
        return EngineStore.get(h, DataSource.class);
    }

    @Implementation
    protected static long nativeCreateFeatureDataset(long dataSource, String strName) {
        DataSource s = source(dataSource);
        if (s == null) {
            return 0;
        }
        Dataset d = new Dataset(strName);
        d.source = s;
        s.datasets.add(d);
        return EngineStore.put(d);
    }

    @Implementation
    protected static long nativeGetDatasetByName(long dataSource, String strName) {
        DataSource s = source(dataSource);
        if (s != null) {
            for (Dataset d : s.datasets) {
                if (d.name.equals(strName)) {
                    return d.handle;
                }
            }
        }
        return 0;
    }

    @Implementation
    protected static int nativeGetDatasetCount(long dataSource) {
        DataSource s = source(dataSource);
        return s == null ? 0 : s.datasets.size();
    }

    @Implementation
    protected static boolean nativeOpen(long dataSource) {
        DataSource s = source(dataSource);
        if (s != null) {
            s.opened = true;
        }
        return s != null;
    }

    @Implementation
    protected static void nativeClose(long dataSource) {
        DataSource s = source(dataSource);
        if (s != null) {
            s.opened = false;
        }
    }

    @Implementation
    protected static boolean nativeIsOpened(long dataSource) {
        DataSource s = source(dataSource);
        return s != null && s.opened;
    }

    @Implementation
    protected static void nativeSetCloseSaved(long dataSource, boolean closeSaved) {
        DataSource s = source(dataSource);
        if (s != null) {
            s.closeSaved = closeSaved;
        }
    }

    @Implementation
    protected static boolean nativeIsCloseSaved(long dataSource) {
        DataSource s = source(dataSource);
        return s != null && s.closeSaved;
    }
}
