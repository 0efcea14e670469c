/*
 * Opens the marker editor under Robolectric with a serialized FeatureServerDB in the
 * "markerFeature" bundle, and reads the marker back from the last broadcast the application
 * recorded, so finish is judged by what it sends. The photo test plays the camera and gallery
 * apps: it writes a JPEG to the path the editor chose and answers the started requests with
 * receiveResult, the gallery one through a cursor registered for a content Uri. Native graphics
 * mode makes bitmaps real, so JPEGs are encoded and decoded and the watermark shows up in the
 * pixels.
 */
package com.ralravo.locaspacepro.viewer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.landelix.FeatureServerDB;
import com.ralravo.locaspacepro.uitls.viewother.ImageEdittext;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.ScreenWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.config.LocalStorageDirs;

/**
 * The marker editor as the main screen opens it on a tapped marker: the user renames it, takes a
 * photo with the watermark camera and picks one from the album; both reach the attachment page
 * and finish sends the marker back in "featureDetial", its western longitude kept. Coordinates
 * typed in the coordinate dialog beside E and N are what finish sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkerFeatureActicityTest {

    /**
     * Writes a 400 × 300 all-black JPEG at quality 100, making its parent folders first; on black,
     * any bright pixel found later was drawn by the editor.
     */
    public static void blackJpeg(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        Bitmap black = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(path)) {
            black.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Opens the photo menu, taps one of its entries and returns the Intent the editor started for
     * a result, taking it off the shadow's queue.
     */
    public static Intent choose(MarkerFeatureActicity editor, int item) throws Exception {
        // FileProvider keeps the storage roots of the first test that shared a file; this test's
        // storage lies elsewhere
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static map reachable only by reflection; once cleared,
        // FileProvider reads this test's roots again.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        editor.findViewById(R.id.marker_addPhoto).performClick();
        editor.photoMenu.getContentView().findViewById(item).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        return started.intent;
    }

    private static MarkerFeatureActicity open() {
        FeatureServerDB marker = new FeatureServerDB();
        marker.setFeaturetype("0");
        marker.setFeaturename("老井");
        marker.setGuid("{m1}");
        // Longitude first and negative (west), then latitude and altitude; finish must keep the
        // sign.
        marker.setPoints("-73.9,40.7,12");
        Bundle featureDB = new Bundle();
        featureDB.putBoolean("isCommit", false);
        featureDB.putSerializable("featureDB", marker);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerFeatureActicity.class)
                .putExtra("markerFeature", featureDB);
        MarkerFeatureActicity editor = Robolectric.buildActivity(MarkerFeatureActicity.class, intent).setup().get();
        // Runs the work the editor posted while starting.
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /**
     * Finish announces the marker with a broadcast, so the last recorded one is the one to read.
     */
    private static FeatureServerDB sentBack() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("isSaveFeature", last.getAction());
        Bundle detail = last.getBundleExtra("featureDetial");
        // The defaults are true, so a flag that was never put fails rather than passes.
        assertFalse(detail.getBoolean("isMarkerManager", true));
        assertFalse(detail.getBoolean("isDelete", true));
        return (FeatureServerDB) detail.getSerializable("featureDB");
    }

    /** Picks an entry of the popup a label of the coordinate dialog opened. */
    private static void pick(Dialog dialog, int label, String entry) {
        dialog.findViewById(label).performClick();
        // The label's tap opens a popup; its list is taken from the application's latest popup
        // window.
        ListView entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (entry.equals(entries.getAdapter().getItem(i))) {
                // Fires the list's item listener as a tap on that row would; every matching row is
                // tapped, one being expected.
                entries.performItemClick(null, i, i);
            }
        }
    }

    /** Types value in the degree box of the row the label stands in, as its next box is entered. */
    private static void typeBeside(Dialog dialog, int label, String value) {
        // The degree box is the second child of the row that holds the label.
        EditText degree = (EditText) ((ViewGroup) dialog.findViewById(label).getParent()).getChildAt(1);
        degree.requestFocus();
        degree.setText(value);
    }

    @Test
    public void renamedMarkerWithAWatermarkPhotoAndAnAlbumPhotoIsSentBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MarkerFeatureActicity editor = open();
        ((EditText) editor.findViewById(R.id.marker_normal_name)).setText("新井");

        // watermark camera: the camera app writes its photo to the file the editor named
        Intent capture = choose(editor, R.id.camera_water_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // No camera runs, so the test writes the picture itself to the static path the editor
        // named.
        String cameraPhoto = MarkerFeatureActicity.cameraPhotoPath;
        blackJpeg(cameraPhoto);
        // The result carries no data, so the editor has to find the photo by that path.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        // album: the gallery app hands back a content Uri whose DATA column is the file
        final String albumPhoto = LocalStorageDirs.ROOT_DIR + "DCIM/well.jpg";
        blackJpeg(albumPhoto);
        Uri picked = Uri.parse("content://gallery/photos/7");
        // A cursor for this Uri only: its first row exists, DATA is column 0, any other column is
        // -1, and every read gives the album file's path.
        shadowOf(editor.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return albumPhoto;
            }

            @Override
            public void close() {
            }
        });
        Intent pick = choose(editor, R.id.album_photo);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();

        editor.findViewById(R.id.btn_marker_finish).performClick();

        FeatureServerDB saved = sentBack();
        assertEquals("{m1}", saved.getGuid());
        assertEquals("新井", saved.getFeaturename());
        // The untouched longitude comes back with six decimals, -73.9 as -73.900000, while
        // latitude and altitude are kept as written.
        assertEquals("-73.900000,40.7,12", saved.getPoints());
        // Each photo path ends with ";", in the order added: camera first, then album.
        assertEquals(cameraPhoto + ";" + albumPhoto + ";", saved.getAccessorypath());
        assertTrue(editor.isFinishing());

        // the watermark (time, marker name, coordinates) is drawn in white on the black photo
        Bitmap watermarked = BitmapFactory.decodeFile(cameraPhoto);
        boolean white = false;
        // Stops at the first pixel with red and blue above 200, which on the black photo can only
        // be the white watermark text; green is not checked.
        for (int x = 0; x < watermarked.getWidth() && !white; x++) {
            for (int y = 0; y < watermarked.getHeight() && !white; y++) {
                white = Color.red(watermarked.getPixel(x, y)) > 200 && Color.blue(watermarked.getPixel(x, y)) > 200;
            }
        }
        assertTrue("no watermark drawn", white);
    }

    @Test
    public void coordinatesTypedBesideTheirLettersAreTaken() {
        MarkerFeatureActicity editor = open();
        ImageEdittext lonlat = editor.findViewById(R.id.marker_normal_lonlat);
        // A release one pixel in from the field's right and top edges.
        lonlat.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, lonlat.getWidth() - 1, 1, 0));
        // The first dialog offers ways to set the coordinates; manual entry opens the coordinate
        // dialog.
        ScreenWait.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动输入").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.changeStyle, "度格式");
        pick(dialog, R.id.text_lon, "E");
        pick(dialog, R.id.text_lat, "N");
        typeBeside(dialog, R.id.text_lon, "116.4");
        typeBeside(dialog, R.id.text_lat, "39.9");
        dialog.findViewById(R.id.lonlat_save).performClick();

        editor.findViewById(R.id.btn_marker_finish).performClick();
        // The typed values come back as typed, and the altitude 12 is kept from the marker.
        assertEquals("116.4,39.9,12", sentBack().getPoints());
    }
}
