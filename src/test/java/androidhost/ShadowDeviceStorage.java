/*
 * Appends storage/emulated/0 to the folder Robolectric would return and hands back that nested
 * folder.
 */
package androidhost;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Robolectric puts the phone's storage in a bare temporary folder, where a device has it under
 * /storage/emulated/0; the app tells an absolute layer path from one relative to its SolneVia
 * folder by "storage" (MainActivity.restoreLayers), so this shadow, registered in
 * robolectric.properties in its place, keeps the storage at …/storage/emulated/0 inside that folder.
 */
@Implements(Environment.class)
public class ShadowDeviceStorage extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStorageDirectory() {
        File storage = new File(ShadowEnvironment.getExternalStorageDirectory(), "storage/emulated/0");
        // Creates the folder on every call, so code that writes beneath it finds it present; when
        // it already exists, mkdirs just returns false.
        storage.mkdirs();
        return storage;
    }
}
