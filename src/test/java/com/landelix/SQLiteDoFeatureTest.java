/*
 * Drives SQLiteDoFeature against feature.db under LocalStorageDirs.ROOT_DIR; the file is deleted
 * before each test, so the store itself creates or upgrades it. Every call names the table it
 * works on: marker, gui, polyline or polygon. The tests cover a marker's save, listing, update,
 * visibility flip and delete; the listing and name search of tracks in gui; and opening a version
 * 2 database that has no attachment column.
 */
package com.landelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import app.config.LocalStorageDirs;
import app.config.base.model.gui.GuiItem;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local feature store (feature.db on the SD card) as the feature managers use it. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDoFeatureTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File dbFile;

    @Before
    public void noDatabaseYet() {
        // Deleting first makes the creation path run, or the upgrade path in the version 2 test,
        // instead of reusing an earlier test's file.
        dbFile = new File(LocalStorageDirs.ROOT_DIR, "feature.db");
        // The directory may not exist yet, and the database can only be created inside an existing
        // one.
        dbFile.getParentFile().mkdirs();
        dbFile.delete();
    }

    private static FeatureServerDB feature(String guid, String name, String type) {
        FeatureServerDB db = new FeatureServerDB();
        db.setGuid(guid);
        db.setFeaturename(name);
        db.setFeaturetype(type);
        // Every feature gets the same single point; the tests look only at names, guids and flags.
        db.setPoints("116.4,39.9,0");
        return db;
    }

    @Test
    public void aMarkerIsListedEditedHiddenAndDeleted() {
        SQLiteDoFeature store = new SQLiteDoFeature(context);
        FeatureServerDB marker = feature("{m1}", "水井", "0");
        marker.setIconurl("/icons/well.png");
        marker.setAccessorypath("a.jpg;");
        store.save(marker, "marker");
        // save creates feature.db on first use.
        assertTrue(dbFile.isFile());

        List<Map<String, String>> rows = store.queryNameAndGuids("marker");
        assertEquals(1, rows.size());
        assertEquals("水井", rows.get(0).get("featurename"));
        assertEquals("{m1}", rows.get(0).get("guid"));
        // Visibility was never set on the marker, yet the row reads "true".
        assertEquals("true", rows.get(0).get("visibility"));
        assertEquals("/icons/well.png", rows.get(0).get("iconurl"));

        marker.setPoints("116.5,40.0,12");
        marker.setAccessorypath("a.jpg;b.jpg;");
        // updateMarker finds the row by guid and writes the new points and the longer attachment
        // list.
        store.updateMarker(marker, "marker");
        FeatureServerDB read = store.queryMarker("{m1}", "marker");
        assertEquals("116.5,40.0,12", read.getPoints());
        // accessorypath is a semicolon-terminated list of file names, and the update replaces it
        // whole.
        assertEquals("a.jpg;b.jpg;", read.getAccessorypath());

        // the managers' eye button: read by guid, flip, write back with updateLine
        FeatureServerDB shown = store.queryByGui("{m1}", "marker");
        shown.setVisibility("false");
        // The table argument, not the method name, picks the table, so updateLine also writes a
        // marker row.
        store.updateLine(shown, "marker");
        assertEquals("false", store.query("水井", "marker").get(0).getVisibility());

        store.delete("{m1}", "marker");
        // query returns null rather than an empty list when no row matches.
        assertNull(store.query("水井", "marker"));
    }

    @Test
    public void tracksAreListedByGuidAndFoundByPartOfTheirName() {
        SQLiteDoFeature store = new SQLiteDoFeature(context);
        // Both a track and the polyline row contain "晨跑", so the search below must keep to the
        // table it is given.
        store.save(feature("{g1}", "晨跑轨迹", "2"), "gui");
        store.save(feature("{g2}", "巡线", "2"), "gui");
        store.save(feature("{l1}", "晨跑路线", "1"), "polyline");

        List<GuiItem> guis = store.queryGuis("gui");
        assertEquals(2, guis.size());
        // queryGuis maps guid to key and featurename to name, in the order the rows were saved.
        assertEquals("{g1}", guis.get(0).getKey());
        assertEquals("晨跑轨迹", guis.get(0).getName());

        // The match is on part of the name: "晨跑轨迹" matches, "巡线" does not, and "晨跑路线" is in
        // polyline.
        List<Map<String, String>> found = store.queryNameAndGuids("晨跑", "gui");
        assertEquals(1, found.size());
        assertEquals("{g1}", found.get(0).get("guid"));
    }

    @Test
    public void aVersion2DatabaseKeepsItsMarkersAndGainsAttachments() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        for (String table : new String[]{"marker", "gui", "polyline", "polygon"}) {
            // The old layout has no accessorypath column, so opening this file must add it.
            old.execSQL("CREATE TABLE " + table + " (guid VARCHAR, stateid VARCHAR, featurename VARCHAR, featuretext VARCHAR, featuretype VARCHAR, points VARCHAR, description VARCHAR, iconurl VARCHAR, altitudemode VARCHAR, fillcolor VARCHAR, outcolor VARCHAR, linewidth VARCHAR, linetype VARCHAR, fontsize VARCHAR, font VARCHAR, iconscale VARCHAR, textscale VARCHAR)");
        }
        old.execSQL("INSERT INTO marker (guid, featurename, points) VALUES ('{old}', '旧标记', '100,30,0')");
        // Version 2 makes the store's helper run its upgrade from 2 when the file is opened.
        old.setVersion(2);
        old.close();

        FeatureServerDB marker = new SQLiteDoFeature(context).queryMarker("{old}", "marker");
        assertEquals("旧标记", marker.getFeaturename());
        assertEquals("100,30,0", marker.getPoints());
        // The added column reads back as "" for old rows, not null.
        assertEquals("", marker.getAccessorypath());
    }
}
