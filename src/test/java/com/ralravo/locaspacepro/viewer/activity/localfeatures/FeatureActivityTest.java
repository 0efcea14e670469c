/*
 * Opens FeatureActivity on a polygon the way the main screen does, with a "featureBundle" holding
 * the feature and "isCommit" false. It then checks the area and length it shows and the broadcasts
 * that finish and delete send. start() builds the intent and returns an unstarted controller, so
 * one test can later destroy the editor and check that the app's list of open screens drops it.
 * lastDetail() reads the newest broadcast the application recorded, after checking its action. The
 * static FeatureActivity.isCommit and the EngineStore are reset before each test.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.landelix.FeatureServerDB;
import com.ralravo.locaspacepro.colorselector.ColorPicker;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.geo.measure.GeoMeasure;
import globe.standin.EngineStore;

/**
 * The line/polygon editor as the main screen opens it on a tapped polygon: it shows the area in the
 * unit the settings chose, and finish and delete tell the main screen through its "isSaveFeature"
 * broadcast, with the keys its receiver reads from "featureDetial".
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureActivityTest {
    /**
     * Three points roughly 0.01° apart, forming a small triangle; the tests compare the shown area
     * and length with GeoMeasure on these same points instead of hard-coded numbers.
     */
    private static final String POINTS = "116.0,39.9,0;116.01,39.9,0;116.01,39.91,0";

    @Before
    public void reset() {
        EngineStore.reset();
        // A static flag that survives between tests in the same JVM, so it is cleared before each
        // one.
        FeatureActivity.isCommit = false;
    }

    private FeatureActivity open() {
        return start().setup().get();
    }

    /**
     * Type "3" is the polygon kind; line width, fill and outline colours are set so the test can
     * see which of them an edit changes.
     */
    private ActivityController<FeatureActivity> start() {
        FeatureServerDB polygon = new FeatureServerDB();
        polygon.setFeaturetype("3");
        polygon.setFeaturename("鱼塘");
        polygon.setGuid("{p1}");
        polygon.setPoints(POINTS);
        polygon.setLinewidth("3");
        polygon.setFillcolor("#96b4eeb4");
        polygon.setOutcolor("#ff8b008b");
        Bundle featureDB = new Bundle();
        featureDB.putBoolean("isCommit", false);
        featureDB.putSerializable("featureDB", polygon);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureActivity.class)
                .putExtra("name", "鱼塘").putExtra("featureBundle", featureDB);
        // Returned unstarted so callers choose the lifecycle steps; the delete case keeps the
        // controller to destroy the editor later.
        return Robolectric.buildActivity(FeatureActivity.class, intent);
    }

    private static Bundle lastDetail() {
        // Fails with IndexOutOfBoundsException if nothing has been broadcast yet.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("isSaveFeature", last.getAction());
        return last.getBundleExtra("featureDetial");
    }

    @Test
    public void editedPolygonIsSentBackAndDeleteIsSentAsDelete() {
        // Saved and committed before the editor is created, since the area is formatted in this
        // unit when the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putString("areaUnit", "公顷").commit();
        FeatureActivity editor = open();
        assertEquals(GeoMeasure.formatArea(0, POINTS, "公顷"),
                ((TextView) editor.findViewById(R.id.edit_polygon_area)).getText().toString());
        assertTrue(((TextView) editor.findViewById(R.id.edit_polygon_area)).getText().toString().endsWith("公顷"));
        assertEquals(GeoMeasure.formatLength(0, POINTS, "3"),
                ((TextView) editor.findViewById(R.id.edit_polygon_length)).getText().toString());

        ((EditText) editor.findViewById(R.id.edit_polygon_name)).setText("新鱼塘");
        ((EditText) editor.findViewById(R.id.edit_polygon_width)).setText("5");
        // the fill colour: a touch on the picker's ring at 0° is pure red, the opacity stays
        editor.findViewById(R.id.edit_polygon_fillcolor).performClick();
        ColorPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.picker);
        // The picker gets an explicit 200×200 size so the touch at (200, 100), the right edge
        // level with the centre, falls on the ring at 0°, giving "#96ff0000": alpha 0x96 kept from
        // "#96b4eeb4", RGB replaced by red.
        picker.layout(0, 0, 200, 200);
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        editor.findViewById(R.id.btn_polygon_finish).performClick();

        Bundle detail = lastDetail();
        // Default true, so these pass only if each key is present and set to false.
        assertFalse(detail.getBoolean("isMarkerManager", true));
        assertFalse(detail.getBoolean("isDelete", true));
        assertFalse(detail.getBoolean("isCommit", true));
        FeatureServerDB sent = (FeatureServerDB) detail.getSerializable("featureDB");
        assertEquals("{p1}", sent.getGuid());
        assertEquals("新鱼塘", sent.getFeaturename());
        // The width typed into the box is sent as text, replacing the original "3".
        assertEquals("5", sent.getLinewidth());
        assertEquals("#96ff0000", sent.getFillcolor());
        // The outline colour was not touched, so it goes back unchanged.
        assertEquals("#ff8b008b", sent.getOutcolor());
        assertTrue(editor.isFinishing());

        // A second editor on the same polygon, with the controller kept so it can be destroyed
        // below.
        ActivityController<FeatureActivity> controller = start().setup();
        FeatureActivity again = controller.get();
        again.findViewById(R.id.btn_polygon_del).performClick();
        assertTrue(lastDetail().getBoolean("isDelete"));
        // The delete broadcast carries the same guid, so the main screen can find the polygon to
        // remove.
        assertEquals("{p1}", ((FeatureServerDB) lastDetail().getSerializable("featureDB")).getGuid());
        // the app's list of open screens lets the editor go once it is destroyed
        assertTrue(MyApplication.getInstance().activities.contains(again));
        controller.destroy();
        assertFalse(MyApplication.getInstance().activities.contains(again));
    }

    @Test
    public void finishChecksTheNameAsItStandsInItsBox() {
        FeatureActivity editor = open();
        EditText name = editor.findViewById(R.id.edit_polygon_name);
        // a name cleared just before 完成 is refused, and so is a back with it
        name.setText("");
        editor.findViewById(R.id.btn_polygon_finish).performClick();
        editor.findViewById(R.id.line_polygon_back).performClick();
        // Neither button may finish the editor or broadcast while the name is empty.
        assertFalse(editor.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        // the corrected name is then accepted
        name.setText("新鱼塘");
        editor.findViewById(R.id.btn_polygon_finish).performClick();
        assertEquals("新鱼塘", ((FeatureServerDB) lastDetail().getSerializable("featureDB")).getFeaturename());
        assertTrue(editor.isFinishing());
    }
}
