package com.bellevia.view.mymbtservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.app.Application;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tile service, bound by the app as it starts, answers GET /uuid/z/x/y.png on port 8080 from
 * the MBTiles file that the "mbtiles" preferences name for that uuid, with the row counted from
 * the bottom (TMS).
 */
@RunWith(RobolectricTestRunner.class)
public class MbtServiceTest {

    /**
     * The bytes stored as the tile's blob and expected back unchanged as the response body.
     */
    public static final byte[] TILE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Robolectric then creates and binds the services the app binds, as Android does. */
    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void recordBindingsOnly() {
        // Cleared so that later test classes get Robolectric's default again.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    public void setUp() throws Exception {
        // TemporaryFolder removes the file after each test, so every test starts from a fresh
        // database.
        File file = folder.newFile("world.mbtiles");
        writeMbtiles(file, "format", "png");

        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the path is stored before any request looks it up.
        app.getSharedPreferences("mbtiles", 0).edit().putString("7c1e", file.getPath()).commit();
        // The app bound the service as it started; the binding completes on the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** An MBTiles file with the metadata given as name, value pairs and TILE at zoom 3, column 1, row 5. */
    public static void writeMbtiles(File file, String... metadata) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table metadata (name text, value text)");
        db.execSQL("create table tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)");
        // Metadata is read in name, value pairs; an odd count would index past the end at
        // metadata[i + 1].
        for (int i = 0; i < metadata.length; i += 2) {
            db.execSQL("insert into metadata (name, value) values (?, ?)", new Object[]{metadata[i], metadata[i + 1]});
        }
        ContentValues tile = new ContentValues();
        tile.put("zoom_level", 3);
        tile.put("tile_column", 1);
        // Row 5 counts from the bottom; at zoom 3 the HTTP y that maps to it is 2.
        tile.put("tile_row", 5);
        tile.put("tile_data", TILE);
        db.insert("tiles", null, tile);
        db.close();
    }

    @After
    public void tearDown() {
        unbindAll();
    }

    /** Unbinds what the app bound, so the tile server stops with the test. */
    public static void unbindAll() {
        Application app = RuntimeEnvironment.getApplication();
        // Iterates over a copy, so that unbinding does not change the list being walked.
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            app.unbindService(connection);
        }
        // Runs the unbinding on the main thread before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTileComesFromTheFileWithItsRowFlipped() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/7c1e/3/1/2.png").openConnection();

        assertEquals(200, connection.getResponseCode());
        // The server's own reason phrase, "ok", is checked as well as the code.
        assertEquals("ok", connection.getResponseMessage());
        assertEquals("image/png", connection.getContentType());
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(TILE, in.readAllBytes());
        }
    }

    @Test
    public void aMissingTileIsAnEmptyAnswer() throws Exception {
        // y = 5 flips to row 8 − 1 − 5 = 2, which holds no tile.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/7c1e/3/1/5.png").openConnection();

        assertEquals(200, connection.getResponseCode());
        // A missing tile answers 200 with an empty body rather than an error status.
        assertEquals(0, connection.getContentLength());
    }
}
