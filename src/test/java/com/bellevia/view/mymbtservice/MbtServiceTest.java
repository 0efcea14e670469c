package com.bellevia.view.mymbtservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The tile service answers GET /uuid/z/x/y.png on port 8080 from the MBTiles file that the
 * "mbtiles" preferences name for that uuid, with the row counted from the bottom (TMS).
 */
@RunWith(RobolectricTestRunner.class)
public class MbtServiceTest {

    private static final byte[] TILE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<MbtService> service;

    @Before
    public void setUp() throws Exception {
        File file = folder.newFile("world.mbtiles");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table metadata (name text, value text)");
        db.execSQL("create table tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)");
        db.execSQL("insert into metadata (name, value) values (?, ?)", new Object[]{"format", "png"});
        ContentValues tile = new ContentValues();
        tile.put("zoom_level", 3);
        tile.put("tile_column", 1);
        tile.put("tile_row", 5);
        tile.put("tile_data", TILE);
        db.insert("tiles", null, tile);
        db.close();

        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("mbtiles", 0).edit().putString("7c1e", file.getPath()).commit();
        service = Robolectric.buildService(MbtService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void aTileComesFromTheFileWithItsRowFlipped() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/7c1e/3/1/2.png").openConnection();

        assertEquals(200, connection.getResponseCode());
        assertEquals("ok", connection.getResponseMessage());
        assertEquals("image/png", connection.getContentType());
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(TILE, in.readAllBytes());
        }
    }

    @Test
    public void aMissingTileIsAnEmptyAnswer() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/7c1e/3/1/5.png").openConnection();

        assertEquals(200, connection.getResponseCode());
        assertEquals(0, connection.getContentLength());
    }
}
