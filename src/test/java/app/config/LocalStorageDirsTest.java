/*
 * The first test checks that the root is SolneVia under external storage, that every other folder
 * lies inside it with a closing slash, and that a feature parsed from server JSON takes its icon
 * from the app icon folder. The second checks that pngPaths reads the disk each time it is
 * iterated.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.landelix.FeatureServerDB;
import com.landelix.FeatureServlet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's folders on the SD card, as the code that builds paths from them reads them. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageDirsTest {

    @Test
    public void foldersLieUnderSolneViaAndDownloadedFeaturesGetTheAppIcon() throws Exception {
        // The trailing slash matters, because the folders are compared as prefixes and file names
        // are appended to them directly.
        String root = new File(Environment.getExternalStorageDirectory(), "SolneVia").getAbsolutePath() + "/";
        assertEquals(root, LocalStorageDirs.ROOT_DIR);
        for (String dir : new String[]{LocalStorageDirs.RESOURCE_DIR, LocalStorageDirs.APP_ICON_DIR,
                LocalStorageDirs.LRC_DIR, LocalStorageDirs.USER_MODE_DIR, LocalStorageDirs.CAMERA_IMAGE_DIR}) {
            assertTrue(dir, dir.startsWith(root) && dir.endsWith("/"));
        }

        // One point feature of type 0 with an empty style; the assertion below requires it to get
        // Mark36.png from the icon folder.
        List<FeatureServerDB> features = FeatureServlet.json("[{\"guid\":\"{a}\",\"featurename\":\"井\",\"featuretext\":\"\","
                + "\"featuretype\":0,\"stateid\":\"{s}\",\"points\":\"116,39,0\",\"description\":\"\",\"altitudemode\":\"0\",\"style\":{}}]");
        assertEquals(LocalStorageDirs.APP_ICON_DIR + "Mark36.png", features.get(0).getIconurl());
    }

    @Test
    public void theIconGridListsThePngIconsInTheFolderNow() throws Exception {
        File icons = new File(LocalStorageDirs.APP_ICON_DIR);
        icons.mkdirs();
        new File(icons, "b.png").createNewFile();
        new File(icons, "notes.txt").createNewFile();
        List<String> first = new ArrayList<>();
        for (String path : LocalStorageDirs.pngPaths) {
            first.add(path);
        }
        // Created after the first pass, so only a fresh listing sees it; notes.txt checks that
        // files other than PNGs are left out.
        new File(icons, "a.png").createNewFile();
        List<String> second = new ArrayList<>();
        for (String path : LocalStorageDirs.pngPaths) {
            second.add(path);
        }
        assertEquals(1, first.size());
        assertEquals(2, second.size());
        // a.png comes first although it was created last, so the listing is not in creation order.
        assertEquals(new File(icons, "a.png").getAbsolutePath(), second.get(0));
    }
}
