/*
 * Builds one template where each data type has its own slot, and a second where the same slots are
 * plain text already holding the expected strings. Both are rendered onto identical black photos,
 * and the two images must match pixel for pixel around every slot, which proves each typed item
 * shows the value passed for its type. Further checks require light pixels in each slot, none left
 * of it, the icon at its corner, and EXIF tags that survive.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import com.google.gson.Gson;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.my_water_camera.AddMarkToBitMap;
import com.ralravo.my_water_camera.custommode.DataType;
import com.ralravo.my_water_camera.custommode.DragData;
import com.ralravo.solnevia.module_uitls.FormattingUitls;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The watermark camera's template watermark as the marker editor calls it: each template item
 * shows its icon and the value the caller passes for its type, at the item's place on the photo (checked
 * against the same template with every item as plain text holding the expected value), and the
 * photo keeps its EXIF tags.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkRendererTest {
    /**
     * Index i ties each type to values[i] and to slot i, so the order of this array and of values
     * must stay aligned.
     */
    private static final DataType[] TYPES = {DataType.LON, DataType.LAT, DataType.ALTITUDE, DataType.AZIMUTH,
            DataType.PITCH, DataType.ROTATE, DataType.PASCAL, DataType.LUX, DataType.HUMIDITY, DataType.TEMPERATURE,
            DataType.POI, DataType.TEXT};
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void templateItemsShowTheirValuesInTheirSlotsAndExifStays() throws Exception {
        // The first three go through the app's own number formatter so they match what it
        // produces; index 10 is the POI name and index 11 the free text.
        String[] values = {FormattingUitls.formatingNumber(114.3055561, 6, 4), FormattingUitls.formatingNumber(30.5925, 6, 4),
                FormattingUitls.formatingNumber(23.7, 0, 4), "45.5", "-3.2", "1.8", "1013.25", "320.0", "56.0", "21.5",
                "武汉站", "巡检A"};
        File icon = new File(LocalStorageDirs.RESOURCE_DIR, "WaterCamera/icon.png");
        icon.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(25, 25, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(icon)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DragData[] typed = new DragData[TYPES.length];
        DragData[] plain = new DragData[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            // Slots are 6% of the height apart and 3% tall: slot 0 spans 0.03 to 0.06 and slot 11
            // spans 0.69 to 0.72, all from 10% to 90% of the width.
            float top = 0.03f + i * 0.06f;
            // Typed items carry "?" as their text, except the TEXT item, so any real value in a
            // typed slot has to come from the arguments to applyTemplateWatermark.
            typed[i] = new DragData(TYPES[i], icon.getPath(), TYPES[i] == DataType.TEXT ? values[i] : "?", 0.1f, 0.9f, top, top + 0.03f);
            plain[i] = new DragData(DataType.TEXT, icon.getPath(), values[i], 0.1f, 0.9f, top, top + 0.03f);
        }

        // Different photo names keep the two renders, and their template files, from overwriting
        // each other.
        Bitmap marked = render("IMG_1.jpg", typed, values);
        Bitmap expected = render("IMG_2.jpg", plain, values);

        for (int i = 0; i < TYPES.length; i++) {
            int top = (int) (marked.getHeight() * typed[i].getTopPercentage());
            // On the 600-pixel-wide photo this is 60, the slot's left edge.
            int left = (int) (marked.getWidth() * 0.1f);
            boolean drawn = false;
            // 40 rows cover the 27-pixel slot and stop short of the next slot, which starts 54
            // rows lower.
            for (int y = top; y < top + 40; y++) {
                for (int x = 0; x < marked.getWidth(); x++) {
                    assertEquals(TYPES[i] + " at " + x + "," + y, expected.getPixel(x, y), marked.getPixel(x, y));
                    // Light pixels stand for drawn text: on a black photo, high red and blue
                    // together rule out the red icon.
                    boolean white = Color.red(marked.getPixel(x, y)) > 200 && Color.blue(marked.getPixel(x, y)) > 200;
                    assertFalse(TYPES[i] + " left of its slot", white && x < left);
                    drawn |= white;
                }
            }
            assertTrue(TYPES[i] + " drawn", drawn);
            // The point eight pixels in from the slot's top-left corner must belong to the red
            // icon.
            int iconPixel = marked.getPixel(left + 8, top + 8);
            assertTrue(TYPES[i] + " icon", Color.red(iconPixel) > 200 && Color.green(iconPixel) < 60);
        }
        ExifInterface exif = new ExifInterface(LocalStorageDirs.CAMERA_IMAGE_DIR + "IMG_1.jpg");
        assertEquals("Geo", exif.getAttribute(ExifInterface.TAG_MAKE));
        // Read from IMG_1.jpg after watermarking, so the tags written in render must survive the
        // rewrite.
        assertEquals("30/1,35/1,33/1", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
    }

    /** A black camera photo with EXIF tags, watermarked in place with the template as the current one. */
    private Bitmap render(String name, DragData[] template, String[] v) throws Exception {
        File photo = new File(LocalStorageDirs.CAMERA_IMAGE_DIR, name);
        photo.getParentFile().mkdirs();
        Bitmap black = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            black.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Geo");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "30/1,35/1,33/1");
        exif.saveAttributes();
        File mode = new File(LocalStorageDirs.USER_MODE_DIR, name + ".json");
        mode.getParentFile().mkdirs();
        Files.write(mode.toPath(), (new Gson().toJson(template) + "\n").getBytes(StandardCharsets.UTF_8));
        // commit writes synchronously, unlike apply, so the renderer already reads this template
        // as the current one.
        context.getSharedPreferences("waterMode", Context.MODE_PRIVATE).edit().putString("water", mode.getPath()).commit();
        final String[] saved = {null};

        // The POI value goes first, then longitude through temperature in TYPES order; the
        // free-text value is not passed, because the TEXT item carries it in the template.
        WatermarkRenderer.applyTemplateWatermark(context, v[10], v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                photo.getPath(), context.getResources().getDrawable(R.drawable.waterlogo150), new AddMarkToBitMap.OnImageReslovingListener() {
                    @Override
                    public void onWaterCameraSuccess(String photoPath) {
                        saved[0] = photoPath;
                    }

                    @Override
                    public void onWaterCameraFailed(String photoPath) {
                    }
                });

        // The success callback must already have run, naming the photo itself, so the watermark
        // was written in place; if it failed, saved[0] stays null and this fails.
        assertEquals(photo.getPath(), saved[0]);
        return BitmapFactory.decodeFile(saved[0]);
    }
}
