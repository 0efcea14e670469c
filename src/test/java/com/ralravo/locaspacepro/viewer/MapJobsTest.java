/*
 * Drives the main map screen through whole user tasks from a fresh start, each test beginning with
 * MapUser.start so the engine store and CameraLog are empty. Actions go through MapUser: clicks,
 * touches, location fixes, and replies from screens the main screen opened. Results are read back
 * three ways: the camera calls that CameraLog's shadows record, the features and datasets
 * EngineStore keeps for the globe, and the texts of the main screen's views. Static MainActivity
 * fields such as globeControl and the datasets are read only after start, so each test relies on
 * the screen having set them.
 */
package com.ralravo.locaspacepro.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.geo.measure.DensityUtils;
import com.google.gson.Gson;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicityTest;
import com.ralravo.my_water_camera.custommode.DataType;
import com.ralravo.my_water_camera.custommode.DragData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.config.LocalStorageDirs;
import globe.standin.EngineStore;

/**
 * The main map screen's everyday work (start-up and fixes, visitor and login, camera moves, the
 * status line, track recording, drawing and feature editing), each as a user works it from the
 * app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraLog.Globe.class, CameraLog.Control.class})
public class MapJobsTest {

    @Test
    public void startUpSetsUpTheGlobeAndFollowsTheFixes() throws Exception {
        MapUser user = MapUser.start();

        // The opening camera jump must be logged with exactly these values as CameraLog formats
        // them; the whole log is the failure message, so a miss shows every call.
        assertTrue(CameraLog.CALLS.toString(), CameraLog.CALLS.contains("jump 103.0458,37.89 1.908942091E7"));
        assertTrue(CameraLog.CALLS.contains("compass " + AppPaths.basePath + "narray1.png"));
        assertTrue(CameraLog.CALLS.contains("cache " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia"));
        user.fix(116.3912, 39.9073, 50, 0);
        // The location marker is the first feature drawn under this name; its first part's first
        // point holds lon at index 0 and lat at index 1.
        double[] at = user.drawn("定位点").get(0).geometry.parts.get(0).get(0);
        assertEquals(116.3912, at[0], 1e-6);
        assertEquals(39.9073, at[1], 1e-6);
    }

    @Test
    public void visitorEntriesAreDisabledUntilALoginAndTheUserPageLogsOut() throws Exception {
        MapUser user = MapUser.start();
        // A fresh start shows the login screen on top; its visitor button leaves it, and
        // returnFrom hands its result to the main screen.
        Activity login = user.app.top();
        login.findViewById(R.id.visitors).performClick();
        user.returnFrom(login);

        // These entries need an account: a visitor sees each of them disabled, and a login must
        // enable all of them.
        int[] members = {R.id.localcould_view, R.id.locallayer_view, R.id.localterrain_view, R.id.localexport_view,
                R.id.localsystem_view, R.id.localfeature_view};
        for (int id : members) {
            assertFalse(user.main.findViewById(id).isEnabled());
        }
        assertEquals("游客，请登录！", user.text(R.id.menu_name));
        // Visitor mode sets a 20 s long-press time on the scene, and a login lowers it to 800 ms.
        assertEquals(20000L, MainActivity.globeControl.getSceneLongPressTime());

        user.click(R.id.menu_name);
        assertTrue(user.opened() instanceof LoginAct);
        user.loginAs("walker");
        for (int id : members) {
            assertTrue(user.main.findViewById(id).isEnabled());
        }
        assertEquals("walker", user.text(R.id.menu_name));
        assertEquals(800L, MainActivity.globeControl.getSceneLongPressTime());
        // userInfo is filled by another thread after the login, so the test waits for it before
        // opening the user page.
        MapUser.await(() -> MainActivity.userInfo != null && "walker".equals(MainActivity.userInfo.getUsername()));

        user.click(R.id.headimage);
        Activity page = user.opened();
        assertEquals("walker", ((TextView) page.findViewById(R.id.userinfo_user_text)).getText().toString());
        // The user page's reply, with request code 2, carries a new head image URL, which the main
        // screen stores in userInfo.
        shadowOf(user.main).receiveResult(page.getIntent(), 2, new Intent().putExtra("headPath", "").putExtra("headUrl", "head/new.png"));
        assertEquals("head/new.png", MainActivity.userInfo.getHeadImage());
        page.findViewById(R.id.userinf_cancelLogin).performClick();
        user.returnFrom(page);
        // Logging out asks for confirmation; after it, the marker dataset is closed and the login
        // screen opens again.
        user.press("确定");
        assertFalse(MapUser.dataset(MainActivity.markerDataset).opened);
        assertTrue(user.opened() instanceof LoginAct);
    }

    @Test
    public void directionButtonsJoystickZoomBarAndLocationButtonMoveTheCamera() throws Exception {
        MapUser user = MapUser.start();
        int[] buttons = {R.id.up, R.id.down, R.id.left, R.id.right, R.id.big, R.id.small};
        // The expected first camera call for the button at the same index: up and down tilt, left
        // and right move, big and small zoom.
        String[] moves = {"tilt true", "tilt false", "move false", "move true", "zoom true", "zoom false"};
        for (int i = 0; i < buttons.length; i++) {
            CameraLog.CALLS.clear();
            View button = user.main.findViewById(buttons[i]);
            // A press and a release must log exactly the move and then stop, so the log is cleared
            // before each button.
            user.touch(button, MotionEvent.ACTION_DOWN, 1, 1);
            user.touch(button, MotionEvent.ACTION_UP, 1, 1);
            assertEquals(Arrays.asList(moves[i], "stop"), CameraLog.CALLS);
        }

        View joystick = user.main.findViewById(R.id.main_nav_control);
        CameraLog.CALLS.clear();
        // Touching the joystick at its right edge, halfway down, must start the same move as the
        // right button; that move is logged from another thread, hence the wait.
        user.touch(joystick, MotionEvent.ACTION_DOWN, joystick.getWidth(), joystick.getHeight() / 2f);
        MapUser.await(() -> CameraLog.CALLS.contains("move true"));
        // Calls logged from here on belong to the release, which must include a stop.
        int pressed = CameraLog.CALLS.size();
        user.touch(joystick, MotionEvent.ACTION_UP, joystick.getWidth(), joystick.getHeight() / 2f);
        assertTrue(CameraLog.CALLS.subList(pressed, CameraLog.CALLS.size()).contains("stop"));
        assertFalse(CameraLog.CALLS.contains("move false"));

        View zoomBar = user.main.findViewById(R.id.seekBarHelper);
        CameraLog.CALLS.clear();
        // The zoom bar touched at its top edge zooms in, like the big button.
        user.touch(zoomBar, MotionEvent.ACTION_DOWN, 1, 0);
        MapUser.await(() -> CameraLog.CALLS.contains("zoom true"));
        pressed = CameraLog.CALLS.size();
        user.touch(zoomBar, MotionEvent.ACTION_UP, 1, 0);
        assertTrue(CameraLog.CALLS.subList(pressed, CameraLog.CALLS.size()).contains("stop"));
        assertFalse(CameraLog.CALLS.contains("zoom false"));

        // The location button flies to the last fix; the newest recorded flight holds its lon, lat
        // and a height of 2000.
        user.fix(116.40, 39.90, 0, 0);
        user.click(R.id.location);
        List<double[]> flights = EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject).flights;
        assertArrayEquals(new double[]{116.40, 39.90, 2000}, flights.get(flights.size() - 1), 1e-6);
    }

    @Test
    public void aFixUpdatesTheStatusLineChosenInThePopup() throws Exception {
        MapUser user = MapUser.start();
        // Each choice in the popup sets what the status line shows at the next fix.
        user.choose(R.id.lonlat_timetable);
        user.fix(116.3912, 39.9073, 48.5, 2);
        // Lonlat mode prints the fix with six decimals.
        assertEquals("116.391200,39.907300", user.text(R.id.stopwatchtext));

        user.choose(R.id.gps_timetable);
        user.fix(116.3913, 39.9074, 48.5, 2);
        // GPS mode shows the accuracy (5 from MapUser.fix), the speed (2 m/s × 3.6 = 7.2 km/h) and
        // then the altitude 48.5.
        assertEquals("±5.0米|0  7.2km/h|48.5米", user.text(R.id.stopwatchtext));

        user.choose(R.id.altitude_timetable);
        // This mode shows the map centre that centreAt set, not the fix.
        user.centreAt(116.5, 39.95);
        user.fix(116.3914, 39.9075, 48.5, 2);
        assertEquals("E116.500000,N39.950000", user.text(R.id.stopwatchtext));

        user.choose(R.id.time_timetable);
        user.fix(116.3915, 39.9076, 48.5, 2);
        // Time mode shows the not-recording text while no track is being recorded.
        assertEquals("未开始记录", user.text(R.id.stopwatchtext));
    }

    @Test
    public void theSavedStatusLineIsShownAtTheStartAndALaterDisplayModePlacesTheCompass() throws Exception {
        // The choice saved under infoType in the timetable preferences must take effect at start,
        // before any fix arrives.
        RuntimeEnvironment.getApplication().getSharedPreferences("timetable", 0).edit().putString("infoType", "轨迹计时").commit();
        MapUser user = MapUser.start().loginAs("timer");
        assertEquals("未开始记录", user.text(R.id.stopwatchtext));

        // a display mode chosen later in the settings still places the compass
        CameraLog.CALLS.clear();
        user.click(R.id.localsystem_view);
        Activity settings = user.opened();
        // Picking the simple display mode and going back must place the compass 30 dp from the
        // top, converted to pixels as a float, the way CameraLog logs it.
        settings.findViewById(R.id.simple_set).performClick();
        settings.findViewById(R.id.line_back).performClick();
        user.returnFrom(settings);
        assertTrue(CameraLog.CALLS.toString(), CameraLog.CALLS.contains("compass top " + (float) DensityUtils.dpToPx(user.main, 30)));
    }

    @Test
    public void aRecordedTrackTakesEachFixFillsThePanelAndIsNamedWhenStopped() throws Exception {
        MapUser user = MapUser.start().loginAs("runner");
        user.choose(R.id.time_timetable);
        // The track button asks for confirmation. Once it is given, an unsaved track feature of
        // type 2 is stored in featureDatasetQuaternary, and that same feature object is checked as
        // the fixes arrive.
        user.click(R.id.gui).press("确定");
        EngineStore.Feature track = MapUser.dataset(MainActivity.featureDatasetQuaternary).features.get(0);
        assertEquals("未保存轨迹", MapUser.value(track, "LSVA_NAME"));
        assertEquals("2", MapUser.value(track, "LSVA_TYPE"));

        user.fix(116.30, 40.00, 50, 5);
        user.fix(116.30, 40.01, 52, 5);
        user.fix(116.30, 40.02, 54, 5);
        // Each fix adds one point to LSVA_POINTS, with points separated by semicolons.
        assertEquals(3, MapUser.value(track, "LSVA_POINTS").split(";").length);
        // Each fix idles the clock for 1.1 s, so three fixes give at least 3.3 s; the pattern
        // accepts 3 to 9 s.
        assertTrue(user.text(R.id.stopwatchtext).matches("00:00:0[3-9]"));
        user.click(R.id.guiinfo);
        // The panel shows the last fix: speed 5 m/s × 3.6 = 18.0 km/h and altitude 54. The
        // distance is two steps of 0.01° of latitude, each about 1.1132 km, so 2.2264 km.
        assertEquals("18.0km/h", user.text(R.id.tv_speed));
        assertEquals("54.0m", user.text(R.id.tv_height));
        assertEquals(2.2264, Double.parseDouble(user.text(R.id.tv_distance).replace("km", "")), 1e-3);

        // Stopping asks for confirmation and then for a name; the typed name, once confirmed,
        // replaces the unsaved name on the same feature.
        user.click(R.id.gui).press("确定");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gui_name)).setText("晨跑");
        user.press("是");
        assertEquals("晨跑", MapUser.value(track, "LSVA_NAME"));
    }

    @Test
    public void drawnShapesShowTheirMeasuresAndTheEditorsRepliesStoreThem() throws Exception {
        MapUser user = MapUser.start().loginAs("surveyor");
        // Edit mode followed by line drawing shows the second edit toolbar.
        user.click(R.id.is_edit).click(R.id.line_edit);
        assertEquals(View.VISIBLE, user.main.findViewById(R.id.editTools2).getVisibility());
        // The three nodes go 0.01° east and then 0.01° north at latitude 40. The labels are the
        // first leg's bearing and reverse bearing, then 852.76 m (0.01° of longitude, about 1113.2
        // m × cos 40°) and 1.1132 km (0.01° of latitude).
        user.node(116.30, 40.00).node(116.31, 40.00).node(116.31, 40.01);
        assertEquals(Arrays.asList("89.997°/270.003°", "852.76米", "1.1132千米"), user.labels("distancedraw"));
        // Commit opens the line editor; its finish reply stores the feature with each node as
        // lon,lat,0.0, joined by semicolons.
        user.click(R.id.commit);
        ((EditText) user.opened().findViewById(R.id.edit_line_name)).setText("围栏");
        user.reply(R.id.btn_line_finish);
        EngineStore.Feature line = MapUser.dataset(MainActivity.lineDataset).features.get(0);
        assertEquals("围栏", MapUser.value(line, "LSVA_NAME"));
        assertEquals("116.3,40.0,0.0;116.31,40.0,0.0;116.31,40.01,0.0", MapUser.value(line, "LSVA_POINTS"));

        user.click(R.id.polygon_edit);
        user.node(116.30, 40.00).node(116.31, 40.00).node(116.31, 40.01);
        // The triangle's area is about half of 852.76 m × 1113.2 m; the list of labels is the
        // failure message.
        assertTrue(user.labels("areadraw").toString(), user.labels("areadraw").contains("474607.49㎡"));
        user.click(R.id.commit);
        user.opened();
        user.reply(R.id.btn_polygon_finish);
        // A stored polygon gets type 3.
        assertEquals("3", MapUser.value(MapUser.dataset(MainActivity.polygonDataset).features.get(0), "LSVA_TYPE"));

        // A marker is placed at the map centre, so its stored points start with the centre's
        // lon,lat.
        user.centreAt(116.32, 40.02);
        user.click(R.id.add_marker);
        user.opened();
        user.reply(R.id.btn_marker_finish);
        EngineStore.Feature marker = MapUser.dataset(MainActivity.markerDataset).features.get(0);
        assertTrue(MapUser.value(marker, "LSVA_POINTS"), MapUser.value(marker, "LSVA_POINTS").startsWith("116.32,40.02"));
    }

    @Test
    public void aSelectedFeatureOpensItsEditorWhoseReplyUpdatesOrDeletesIt() throws Exception {
        MapUser user = MapUser.start().loginAs("editor");
        user.click(R.id.is_edit).click(R.id.line_edit);
        user.node(116.30, 40.00).node(116.31, 40.00).click(R.id.commit);
        ((EditText) user.opened().findViewById(R.id.edit_line_name)).setText("旧路");
        user.reply(R.id.btn_line_finish);
        user.click(R.id.edit_return);
        EngineStore.Feature stored = MapUser.dataset(MainActivity.lineDataset).features.get(0);
        // The guid saved here identifies the line when its deletion is checked by field value.
        String guid = MapUser.value(stored, "LSVA_UUID");

        // Tapping the drawn line opens its editor filled from the stored feature; the finish reply
        // updates that same feature in place.
        user.select(user.drawn("旧路").get(0));
        EditText name = user.opened().findViewById(R.id.edit_line_name);
        assertEquals("旧路", name.getText().toString());
        name.setText("新路");
        user.reply(R.id.btn_line_finish);
        assertEquals("新路", MapUser.value(stored, "LSVA_NAME"));

        // A marker is added and its editor answered between the two line edits, so the line's next
        // editor opens after another reply has been handled.
        user.click(R.id.is_edit).click(R.id.add_marker);
        user.opened();
        user.reply(R.id.btn_marker_finish);
        user.click(R.id.edit_return);
        user.select(user.drawn("新路").get(0));
        user.opened();
        user.reply(R.id.btn_line_del);
        // Delete removes the stored line, so no feature with its guid is left.
        assertEquals(0, MainActivity.lineDataset.getFeatureByFieldValue("LSVA_UUID", guid, false).GetCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermarkTemplatesShowThePressureAndLightTheDeviceReads() throws Exception {
        // Native graphics draws real pixels, so two photos can be compared. The device has
        // pressure and light sensors before the app starts, and each sends one reading, 1013.25
        // and 320, after the login.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(pressure);
        shadowOf(sensors).addSensor(light);
        MapUser user = MapUser.start().loginAs("surveyor");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[]{1013.25f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{320f}).build());
        // Camera permission is granted before the marker editor opens its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        user.click(R.id.is_edit).click(R.id.add_marker);
        MarkerFeatureActicity editor = (MarkerFeatureActicity) user.opened();

        // the same photo with the readings typed in as text; the device has no humidity or
        // temperature sensor, so those items stay empty
        Bitmap read = waterPhoto(editor, DataType.PASCAL, DataType.LUX, DataType.HUMIDITY, DataType.TEMPERATURE);
        // Items typed in as text, with the same values as the readings, must draw the same pixels
        // as items filled from the sensors.
        Bitmap typed = waterPhoto(editor, DataType.TEXT, DataType.TEXT, DataType.TEXT, DataType.TEXT);
        assertTrue(read.sameAs(typed));
    }

    /** A photo taken with the marker editor's watermark camera under a template of these items. */
    private static Bitmap waterPhoto(MarkerFeatureActicity editor, DataType... types) throws Exception {
        // Texts by item index: the two readings as a sensor item would print them, then empty for
        // the two sensors the device lacks; at most four types fit.
        String[] texts = {"1013.25", "320.0", "", ""};
        DragData[] items = new DragData[types.length];
        for (int i = 0; i < types.length; i++) {
            // Each item spans 0.1 to 0.9 across and its own band down; for example, item 1 covers
            // 0.2 to 0.3.
            items[i] = new DragData(types[i], "", texts[i], 0.1f, 0.9f, 0.2f * i, 0.2f * i + 0.1f);
        }
        File mode = new File(LocalStorageDirs.USER_MODE_DIR, "sensors.json");
        mode.getParentFile().mkdirs();
        // The template is the items as one JSON array on one line, and the waterMode preference
        // points the editor at this file.
        Files.write(mode.toPath(), (new Gson().toJson(items) + "\n").getBytes(StandardCharsets.UTF_8));
        editor.getSharedPreferences("waterMode", Context.MODE_PRIVATE).edit().putString("water", mode.getPath()).commit();
        // Picking the watermark photo entry starts the camera and sets cameraPhotoPath, where a
        // black JPEG is then written as the camera's photo.
        Intent capture = MarkerFeatureActicityTest.choose(editor, R.id.camera_water_photo);
        String photo = MarkerFeatureActicity.cameraPhotoPath;
        MarkerFeatureActicityTest.blackJpeg(photo);
        // Returning OK lets the editor draw the watermark onto that file, which is decoded after
        // the looper runs.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        MapUser.idle(0);
        return BitmapFactory.decodeFile(photo);
    }
}
