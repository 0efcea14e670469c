/*
 * Writes a one-item template as a JSON line into a temporary file and opens the template editor on
 * it through the modePath extra, checking that the item is rebuilt as a view. With only a light
 * sensor registered, it opens the add dialog, checks which types the spinner offers and confirms
 * the preselected one. It then runs the editor to destroy, parses the file it wrote, and reopens
 * the same file to see both items.
 */
package com.ralravo.my_water_camera.custommode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralravo.locaspacepro.viewer.ScreenWait;
import com.ralravo.my_water_camera.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/**
 * The template editor as the settings screen opens it (extra modePath): it rebuilds the saved
 * items, adds one through its dialog (offering only the sensor types the device has), writes the
 * template back to its file on leaving, and a second opening reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCustonActivityTest {
    /**
     * A new folder per test, removed afterwards, so the template file never outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void editedTemplateIsWrittenToItsFileAndReadBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Only a light sensor exists, so the light type is offered and the pressure type is not.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        File mode = folder.newFile("工地.json");
        // One TEXT item with its four edge fractions, the left one 0.25.
        Files.write(mode.toPath(), "[{\"itemType\":\"TEXT\",\"imagePath\":\"\",\"text\":\"工地A\",\"leftPercentage\":0.25,\"rightPercentage\":0.5,\"topPercentage\":0.5,\"bottomPercentage\":0.6}]\n".getBytes(StandardCharsets.UTF_8));

        ActivityController<MyCustonActivity> editor = open(mode);
        RelativeLayout root = editor.get().findViewById(R.id.water_rootview);
        // Child 0 is the add control, child 1 the one saved item.
        assertEquals(2, root.getChildCount());
        MyDragButton saved = (MyDragButton) root.getChildAt(1);
        assertEquals("工地A", ((TextView) saved.findViewById(R.id.mydrag_text)).getText().toString());

        root.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.water_spinner);
        List<String> types = adapterItems(spinner);
        assertTrue(types.contains("光强"));
        assertFalse(types.contains("气压"));
        // Confirms with the type the dialog preselected; the file below shows it to be LON.
        ScreenWait.button(dialog.getWindow().getDecorView(), "确定").performClick();
        // The template is written while the editor leaves, so the whole lifecycle runs before the
        // file is read.
        editor.pause().stop().destroy();

        DragData[] written = new Gson().fromJson(Files.readAllLines(mode.toPath()).get(0), DragData[].class);
        assertEquals(2, written.length);
        // Delta 0: the saved item's fraction must come back exactly.
        assertEquals(0.25f, written[0].getLeftPercentage(), 0f);
        assertEquals(DataType.LON, written[1].getItemType());
        RelativeLayout reopened = open(mode).get().findViewById(R.id.water_rootview);
        // The add control plus the two items.
        assertEquals(3, reopened.getChildCount());
        assertEquals("114.305556", ((TextView) reopened.getChildAt(2).findViewById(R.id.mydrag_text)).getText().toString());
    }

    private static ActivityController<MyCustonActivity> open(File mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCustonActivity.class).putExtra("modePath", mode.getPath());
        ActivityController<MyCustonActivity> controller = Robolectric.buildActivity(MyCustonActivity.class, intent).setup();
        // Runs what the editor posted while rebuilding the items.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static List<String> adapterItems(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add((String) spinner.getAdapter().getItem(i));
        }
        return items;
    }
}
