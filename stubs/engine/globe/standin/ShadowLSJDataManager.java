// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJDataManager;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globe.standin.EngineStore.DataSource;

/** LDB data sources by connection string (passed as the user argument); a new one also leaves its (empty) file there. */
@Implements(LSJDataManager.class)
public class ShadowLSJDataManager {

    @Implementation
    protected static long nativeCreateDataSource(long pObject, String sDbType, String sServer, String sCatalog, String sUser, String sPassword, String sInstance, long nConnectionType) {
        try {
            new File(sUser).createNewFile();
        } catch (IOException | RuntimeException e) {
            // no such folder: the source is kept in memory only
        }
        return EngineStore.createSource(sUser).handle;
    }

    /** 0 for a connection string never created. */
    @Implementation
    protected static long nativeOpenDataSource(long pObject, String sDbType, String sServer, String sCatalog, String sUser, String sPassword, String sInstance, long nConnectionType) {
        DataSource s = EngineStore.openSource(sUser);
        return s == null ? 0 : s.handle;
    }
}
