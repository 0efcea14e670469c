/*
 * Drives the marker, line and polygon manager screens under Robolectric against the feature store,
 * checking the database after each action and the broadcasts and result codes the screens send.
 * Fixtures go in through SQLiteDoFeature or, for the 501-row paging case, straight into the
 * database file. Rows are reached through a forced RecyclerView layout, and every check on a sent
 * extra reads the most recent recorded broadcast. Each editor screen is built from the exact
 * intent its manager started, so the extra keys are checked end to end rather than through
 * hand-made intents.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.config.LocalStorageDirs;
import globe.standin.EngineStore;

/**
 * The marker, line and polygon lists over feature.db: pages of 500, search, show/hide, delete,
 * and the extras they hand on: fly-to in the "featureDetial" bundle the main screen reads, edit
 * in the bundle each editor reads.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureManagersTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own store over the
     * application context, writing to the database the screens read.
     */
    private final SQLiteDoFeature store = new SQLiteDoFeature(RuntimeEnvironment.getApplication());

    /**
     * Stores one feature in the given table with a fixed three-vertex point string; visibility is
     * not set here, so the store's default applies.
     */
    private void save(String table, String type, String guid, String name) {
        FeatureServerDB feature = new FeatureServerDB();
        feature.setGuid(guid);
        feature.setFeaturename(name);
        feature.setFeaturetype(type);
        feature.setPoints("116.4,39.9,0;116.41,39.9,0;116.41,39.91,0");
        store.save(feature, table);
    }

    /**
     * Robolectric does not lay views out by itself, so the list is measured at exactly 1000 by
     * 3000 pixels and laid out before asking for a holder; a position outside that area has no
     * holder, and reading its itemView then throws a NullPointerException.
     */
    private static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 3000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts adapter items, including rows that are not laid out, unlike row.
     */
    private static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Returns the newest broadcast the application has sent in this test; with none sent, get(-1)
     * throws IndexOutOfBoundsException.
     */
    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void markersArePagedSearchedHiddenDeletedFlownToAndEdited() {
        // Touches the store first so the database file and its marker table exist; the direct open
        // below uses OPEN_READWRITE without the create flag and fails on a missing file.
        store.getCount("marker");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(LocalStorageDirs.ROOT_DIR + "feature.db", null, SQLiteDatabase.OPEN_READWRITE);
        // One transaction keeps the 501 inserts to a single commit.
        db.beginTransaction();
        // The bound is inclusive, giving 501 rows: one more than a 500-row page, so the second
        // page holds only the row named with 500.
        for (int i = 0; i <= 500; i++) {
            ContentValues row = new ContentValues();
            row.put("guid", "{m" + i + "}");
            row.put("featurename", "点" + i);
            row.put("featuretype", "0");
            row.put("visibility", "true");
            db.insert("marker", null, row);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        MarkerManagerActivity markers = Robolectric.buildActivity(MarkerManagerActivity.class).setup().get();
        assertEquals(500, rows(markers, R.id.marker_list));
        // nextPage moves from rows 0 to 499 to the single leftover row, and lastPage below goes
        // back to the previous page.
        markers.findViewById(R.id.nextPage).performClick();
        assertEquals(1, rows(markers, R.id.marker_list));
        assertEquals("点500", ((TextView) row(markers, R.id.marker_list, 0).findViewById(R.id.item_name)).getText());
        markers.findViewById(R.id.lastPage).performClick();
        assertEquals(500, rows(markers, R.id.marker_list));
        // a search typed on the second page shows its matches from the first
        markers.findViewById(R.id.nextPage).performClick();

        ((EditText) markers.findViewById(R.id.clear_edit)).setText("点49");
        // Names containing the typed text are the one ending in 49 and the ten ending in 490 to
        // 499, giving 11 rows.
        assertEquals(11, rows(markers, R.id.marker_list));
        // Row 0 is the exact match {m49}; its visibility button writes the string "false" into the
        // table at once.
        row(markers, R.id.marker_list, 0).findViewById(R.id.feature_visible_button).performClick();
        assertEquals("false", store.queryByGui("{m49}", "marker").getVisibility());
        // Row 1 is {m490}; the long press opens the row dialog, whose delete removes it from the
        // table and from the filtered list, leaving 10.
        row(markers, R.id.marker_list, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertNull(store.queryByGui("{m490}", "marker"));
        assertEquals(10, rows(markers, R.id.marker_list));
        // Leaving after a change broadcasts isOperated true and sets result code 10 for the
        // caller.
        markers.findViewById(R.id.line_back).performClick();
        assertTrue(lastBroadcast().getBooleanExtra("isOperated", false));
        assertEquals(10, shadowOf(markers).getResultCode());

        // Clears the 501 rows and saves four markers so every row fits in the forced layout.
        store.deleteAll("marker");
        for (int i = 0; i < 4; i++) {
            save("marker", "0", "{m" + i + "}", "点" + i);
        }
        MarkerManagerActivity fly = Robolectric.buildActivity(MarkerManagerActivity.class).setup().get();
        // A tap flies to the feature: the broadcast bundle carries the manager flag, type 0 and
        // the guid, and the list screen finishes.
        row(fly, R.id.marker_list, 2).performClick();
        Bundle detail = lastBroadcast().getBundleExtra("featureDetial");
        assertTrue(detail.getBoolean("isMarkerManager"));
        assertEquals(0, detail.getInt("featureType", -1));
        assertEquals("{m2}", detail.getString("guid"));
        assertTrue(fly.isFinishing());

        // A fresh screen is needed because the previous one finished after the fly-to.
        MarkerManagerActivity edit = Robolectric.buildActivity(MarkerManagerActivity.class).setup().get();
        row(edit, R.id.marker_list, 3).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        // The editor is built from the intent the manager started, so the extras it reads are the
        // ones the manager wrote.
        Intent toEditor = shadowOf(edit).getNextStartedActivity();
        MarkerFeatureActicity editor = Robolectric.buildActivity(MarkerFeatureActicity.class, toEditor).setup().get();
        // Runs tasks queued on the main looper before the name field is read.
        ShadowLooper.idleMainLooper();
        assertEquals("点3", ((TextView) editor.findViewById(R.id.marker_normal_name)).getText().toString());
        // Finishing the editor broadcasts the edited feature as a serialized FeatureServerDB under
        // featureDB, in the same featureDetial bundle.
        editor.findViewById(R.id.btn_marker_finish).performClick();
        FeatureServerDB sent = (FeatureServerDB) lastBroadcast().getBundleExtra("featureDetial").getSerializable("featureDB");
        assertEquals("{m3}", sent.getGuid());
    }

    @Test
    public void linesAndPolygonsAreFlownToAndEditedWithTheKeysTheirReadersUse() {
        EngineStore.reset();
        // Types "1" and "3" go with the polyline and polygon tables; the line's type comes back as
        // 1 in the fly-to bundle.
        save("polyline", "1", "{l1}", "小路");
        save("polygon", "3", "{p1}", "鱼塘");

        LineManagerActivity lines = Robolectric.buildActivity(LineManagerActivity.class).setup().get();
        // Each tap's broadcast is read before the next screen can send one, because lastBroadcast
        // only sees the newest.
        row(lines, R.id.polyline_list, 0).performClick();
        assertEquals(1, lastBroadcast().getBundleExtra("featureDetial").getInt("featureType", -1));
        assertEquals("{l1}", lastBroadcast().getBundleExtra("featureDetial").getString("guid"));
        PolygonManagerActivity polygons = Robolectric.buildActivity(PolygonManagerActivity.class).setup().get();
        row(polygons, R.id.polygon_list, 0).performClick();
        assertEquals("{p1}", lastBroadcast().getBundleExtra("featureDetial").getString("guid"));

        // New screens again, as the fly-to taps finished the earlier ones.
        lines = Robolectric.buildActivity(LineManagerActivity.class).setup().get();
        row(lines, R.id.polyline_list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        // Lines and polygons share FeatureActivity; the test reaches the line name field and the
        // polygon finish button by their own ids.
        FeatureActivity lineEditor = Robolectric.buildActivity(FeatureActivity.class,
                shadowOf(lines).getNextStartedActivity()).setup().get();
        assertEquals("小路", ((TextView) lineEditor.findViewById(R.id.edit_line_name)).getText().toString());

        polygons = Robolectric.buildActivity(PolygonManagerActivity.class).setup().get();
        row(polygons, R.id.polygon_list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        FeatureActivity polygonEditor = Robolectric.buildActivity(FeatureActivity.class,
                shadowOf(polygons).getNextStartedActivity()).setup().get();
        polygonEditor.findViewById(R.id.btn_polygon_finish).performClick();
        Bundle detail = lastBroadcast().getBundleExtra("featureDetial");
        // The default of true makes this fail unless the key is present and false.
        assertFalse(detail.getBoolean("isMarkerManager", true));
        assertEquals("{p1}", ((FeatureServerDB) detail.getSerializable("featureDB")).getGuid());
    }
}
