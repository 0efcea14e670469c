package com.ralravo.my_water_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.View;

import com.ralravo.my_water_camera.custommode.DataType;
import com.ralravo.my_water_camera.custommode.DragData;
import com.ralravo.my_water_camera.custommode.MyDragButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The template watermark as WatermarkRenderer joins it: the photo's EXIF read by ExfiHelper, a
 * template item drawn at its stored fractions of the photo, the result saved over the camera
 * file's name with the EXIF tags written back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddMarkToBitMapTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void templateItemIsDrawnAtItsPlaceAndExifTagsAreKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(folder.newFolder("camera"), "IMG_1.jpg");
        Bitmap black = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        save(black, photo, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Geo");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "30/1,35/1,35/1");
        exif.saveAttributes();
        File icon = folder.newFile("icon.png");
        Bitmap red = Bitmap.createBitmap(25, 25, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        save(red, icon, Bitmap.CompressFormat.PNG);

        ExfiBean exfiBean = ExfiHelper.INSTANCE.readExfiInfo(photo.getPath());
        DragData item = new DragData(DataType.LON, icon.getPath(), "", 0.5f, 0.6f, 0.5f, 0.6f);
        MyDragButton button = new MyDragButton(context);
        button.setImagePath(item.getImagePath());
        button.setText("114.305556");
        HashMap<Float, Float> at = new HashMap<>();
        at.put(400 * item.getLeftPercentage(), 300 * item.getTopPercentage());
        final String[] reported = {null};
        File out = folder.newFolder("marked");
        new AddMarkToBitMap(BitmapFactory.decodeFile(photo.getPath()), Bitmap.Config.ARGB_8888)
                .setOnImageReslovingListener(new AddMarkToBitMap.OnImageReslovingListener() {
                    @Override
                    public void onWaterCameraSuccess(String photoPath) {
                        reported[0] = photoPath;
                    }

                    @Override
                    public void onWaterCameraFailed(String photoPath) {
                        reported[0] = "failed";
                    }
                })
                .setExfiInfo(exfiBean)
                .addViewList(Collections.<View>singletonList(button), Collections.singletonList(at))
                .saveMarkBitMapToLocal(out.getPath(), photo.getName(), 100);

        File marked = new File(out, "IMG_1.jpg");
        assertEquals(marked.getPath(), reported[0]);
        Bitmap result = BitmapFactory.decodeFile(marked.getPath());
        int icon1 = result.getPixel(212, 162);
        assertTrue(Color.red(icon1) > 200 && Color.green(icon1) < 60);
        int before = result.getPixel(195, 162);
        assertTrue(Color.red(before) < 60);
        ExifInterface kept = new ExifInterface(marked.getPath());
        assertEquals("Geo", kept.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("30/1,35/1,35/1", kept.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(format, 100, stream);
        }
    }
}
