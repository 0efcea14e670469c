/*
 * Drives the settings activity under Robolectric, building a fresh instance with setup() in each
 * test and working it through view ids, button labels found by ScreenWait, and whichever dialog
 * ShadowDialog reports as latest. Results are read back from where the activity writes them, not
 * from its fields: the "setting" and "waterMode" preferences of the shared application, files on
 * external storage and in the template folder, and the Intents it starts. The template test then
 * hands the started Intent to the editor activity and reads the file that editor writes when
 * paused, using drag and button as input helpers.
 */
package com.ralravo.locaspacepro.viewer.activity.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.ScreenWait;
import com.ralravo.my_water_camera.custommode.DataType;
import com.ralravo.my_water_camera.custommode.DragData;
import com.ralravo.my_water_camera.custommode.MyCustonActivity;
import com.ralravo.solnevia.module_uitls.bean.ItemTextCheckBox;

import app.config.LocalStorageDirs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/**
 * The settings screen as the main screen opens it (request 0): its choices saved in the "setting"
 * prefs on leaving with result 10, the location choices taken by the shared client at the next
 * start, the tile cache cleared, and the watermark templates listed, created and opened in the
 * template editor, which keeps the moved, edited and deleted items in the template file.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {
    /**
     * The activity commits its preferences through this same application, so reading them here
     * sees what it wrote.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each refused interval leaves the screen open and saves nothing; only after a valid one does
     * back finish and save every choice at once.
     */
    @Test
    public void choicesAreSavedOnLeavingWithResult10AndTheLocationClientStartsWithThem() throws Exception {
        SystemSetActivity screen = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        SharedPreferences setting = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
        EditText interval = screen.findViewById(R.id.edit_time);
        assertEquals("1", interval.getText().toString());
        // "0" and "00" both parse to zero, and 99999999999 is larger than Integer.MAX_VALUE
        // (2147483647); the back press must reject all three.
        for (String refused : new String[]{"0", "00", "99999999999"}) {
            interval.setText(refused);
            screen.onBackPressed();
            assertFalse(refused, screen.isFinishing());
            // Checked after every attempt, so no refused value reaches the prefs, not even partly.
            assertFalse(setting.contains("timeSet"));
        }

        interval.setText("5");
        ((EditText) screen.findViewById(R.id.measure_fontsize)).setText("30");
        // One click per switch; the expectations below show which ones end on and which end off.
        for (int id : new int[]{R.id.rt_measure, R.id.center_cross_set, R.id.center_cross_altitude, R.id.altitude_cut,
                R.id.navcontrol_set, R.id.simple_set, R.id.marker_scale_set}) {
            screen.findViewById(id).performClick();
        }
        ((Spinner) screen.findViewById(R.id.area_spinner)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.lonlat_spinner)).setSelection(2);
        screen.findViewById(R.id.location_onlyGps).performClick();
        // Spinner selections reach their listeners through the main looper, so it is run before
        // leaving.
        ShadowLooper.idleMainLooper();
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        // 10 is the result code the opening screen gets back for request 0.
        assertEquals(10, shadowOf(screen).getResultCode());
        assertEquals(5, setting.getInt("timeSet", 0));
        assertEquals(30, setting.getInt("measureFontSize", 0));
        // Each getBoolean default is the opposite of the expected value, so an unwritten key fails
        // instead of passing on its default.
        assertFalse(setting.getBoolean("isChecked", true));
        assertFalse(setting.getBoolean("centerCrossChecked", true));
        assertFalse(setting.getBoolean("centerAltitudeChecked", true));
        assertTrue(setting.getBoolean("altitudeCutChecked", false));
        assertFalse(setting.getBoolean("navControlChecked", true));
        assertTrue(setting.getBoolean("simpleMode", false));
        assertFalse(setting.getBoolean("markerScaleChecked", true));
        // Index 2 of each spinner is stored by its label, not by its position.
        assertEquals("亩", setting.getString("areaUnit", ""));
        assertEquals("度分秒格式", setting.getString("lonlatUnit", ""));
        assertEquals(1, setting.getInt("locationMode", -1));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Recreating the application starts the shared location client again, this time from the
        // saved prefs.
        app.onTerminate();
        app.onCreate();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // timeSet is in seconds: the saved 5 becomes a GPS request every 5 × 1000 = 5000 ms.
        assertEquals(5000, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        // Mode 1 (GPS only) asks nothing of the network provider.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void clearingTheCacheRemovesTheRasterCacheFolder() throws Exception {
        // A nested folder holding one tile, so clearing has to remove non-empty subfolders.
        File tiles = new File(Environment.getExternalStorageDirectory(), "SolneVia/RasterCache/12/3");
        tiles.mkdirs();
        new File(tiles, "5.png").createNewFile();
        SystemSetActivity screen = Robolectric.buildActivity(SystemSetActivity.class).setup().get();

        screen.findViewById(R.id.clearCach).performClick();
        // The clear button only asks; the folder goes once the dialog's confirm button is pressed.
        button(ShadowDialog.getLatestDialog(), "确定").performClick();

        // The RasterCache folder itself must be gone, not just emptied.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SolneVia/RasterCache").exists());
    }

    @Test
    public void templatesAreListedCreatedAndEditedInTheirFiles() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The template editor opened at the end reads the device's sensors, so one accelerometer
        // is registered.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The list row shows this file's name without ".json".
        File site = new File(LocalStorageDirs.USER_MODE_DIR, "工地.json");
        site.getParentFile().mkdirs();
        DragData[] items = {new DragData(DataType.TEXT, "", "工地A", 0.1f, 0.3f, 0.2f, 0.25f),
                new DragData(DataType.LON, "", "114.305556", 0.1f, 0.3f, 0.4f, 0.45f),
                new DragData(DataType.POI, "", "未命名点", 0.1f, 0.3f, 0.6f, 0.65f)};
        // One JSON line; the editor's output is read back from the first line in the same way.
        Files.write(site.toPath(), (new Gson().toJson(items) + "\n").getBytes(StandardCharsets.UTF_8));
        SharedPreferences waterMode = app.getSharedPreferences("waterMode", Context.MODE_PRIVATE);
        // "water" names the current template, which is why its row is shown checked.
        waterMode.edit().putString("water", site.getAbsolutePath()).commit();
        SystemSetActivity screen = Robolectric.buildActivity(SystemSetActivity.class).setup().get();

        ScreenWait.button(screen.getWindow().getDecorView(), "水印模板").performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        ListView rows = list.findViewById(R.id.water_mode_list);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("工地", ((TextView) row.findViewById(R.id.water_mode_name)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.water_mode_check)).isChecked());

        // Create asks for a name; confirming writes <name>.json, makes it current and opens the
        // editor on it with the path in modePath.
        list.findViewById(R.id.water_create_mode).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        ScreenWait.find(naming.getWindow().getDecorView(), EditText.class, null).setText("巡检");
        button(naming, "确定").performClick();
        File created = new File(LocalStorageDirs.USER_MODE_DIR, "巡检.json");
        assertTrue(created.exists());
        assertEquals(created.getAbsolutePath(), waterMode.getString("water", ""));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCustonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(created.getAbsolutePath(), opened.getStringExtra("modePath"));

        ScreenWait.button(screen.getWindow().getDecorView(), "水印模板").performClick();
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.water_mode_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Row order follows the folder listing, which is not fixed, so the row of 工地.json is found
        // by its item name.
        int at = "工地.json".equals(((ItemTextCheckBox) rows.getAdapter().getItem(0)).getName()) ? 0 : 1;
        // Tapping a row opens that template and makes it current again.
        rows.getAdapter().getView(at, null, rows).performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(site.getAbsolutePath(), opened.getStringExtra("modePath"));
        assertEquals(site.getAbsolutePath(), waterMode.getString("water", ""));

        ActivityController<MyCustonActivity> editor = Robolectric.buildActivity(MyCustonActivity.class, opened).setup();
        // Lets the items be laid out so that getLeft below holds a real position.
        ShadowLooper.idleMainLooper();
        RelativeLayout root = editor.get().findViewById(com.ralravo.my_water_camera.R.id.water_rootview);
        // Child 0 of the root is the editor's add control; children 1 to 3 are the three saved
        // items in file order.
        View moved = root.getChildAt(1);
        int left = moved.getLeft();
        drag(moved, 50);
        // Tapping the second item (the longitude one) opens its edit dialog.
        root.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        Dialog edit = ShadowDialog.getLatestDialog();
        Spinner type = edit.findViewById(com.ralravo.my_water_camera.R.id.water_spinner);
        // The offered types depend on the sensors present, so "文本" is looked up by its label
        // rather than by a fixed index.
        for (int i = 0; i < type.getAdapter().getCount(); i++) {
            if ("文本".equals(type.getAdapter().getItem(i))) {
                type.setSelection(i, false);
            }
        }
        ShadowLooper.idleMainLooper();
        ((EditText) edit.findViewById(com.ralravo.my_water_camera.R.id.water_info)).setText("B区");
        button(edit, "确定").performClick();
        // The third item (the POI one) is deleted through its dialog.
        root.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        button(ShadowDialog.getLatestDialog(), "删除").performClick();
        // Pausing the editor writes the template back to its file.
        editor.pause();

        DragData[] kept = new Gson().fromJson(Files.readAllLines(site.toPath()).get(0), DragData[].class);
        assertEquals(2, kept.length);
        float width = editor.get().getResources().getDisplayMetrics().widthPixels;
        // Positions are stored as a share of the display width: a view at 100 px moved 50 px on a
        // 1000 px display is kept as 150 / 1000 = 0.15.
        assertEquals((left + 50) / width, kept[0].getLeftPercentage(), 1e-4f);
        assertEquals("工地A", kept[0].getText());
        // The longitude item, retyped to text, keeps its place after the first item.
        assertEquals(DataType.TEXT, kept[1].getItemType());
        assertEquals("B区", kept[1].getText());
    }

    /**
     * Sends down, move and up with one timestamp, moving the pointer dx pixels right of (5, 5),
     * then runs what the view posted in response.
     */
    private static void drag(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5 + dx, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5 + dx, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    private static Button button(Dialog dialog, String text) {
        return ScreenWait.button(dialog.getWindow().getDecorView(), text);
    }
}
