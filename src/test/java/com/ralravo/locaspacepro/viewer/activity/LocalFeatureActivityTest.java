/*
 * One long test runs the scenario in order. Each step relies on the state the previous one left in
 * MainActivity's static markerDataset and markerFolderDataset. The helpers create markers through
 * the main screen's own save method, open the browser from the intent the menu click recorded, lay
 * out the feature list so its rows exist, and confirm the latest dialog with its 确定 button. Checks
 * read the datasets by their LSVA_ fields, the sent broadcasts and the started intents.
 */
package com.ralravo.locaspacepro.viewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.SolneVia.Globe.LSJFeatureDataset;
import com.landelix.FeatureServerDB;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.ScreenWait;
import com.ralravo.locaspacepro.viewer.activity.localfeatures.LocalFeatureActivity;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import globe.standin.EngineStore;
import globe.standin.ShadowLSJGlobeControl;
import stub.server.StubServer;

/**
 * The local feature browser opened from the main screen's menu: a folder is made, a marker moved
 * into it (kept in the marker dataset, so it is still inside on the next visit), the folder opened,
 * the marker hidden (the main screen hides it in its dataset), another marker flown to; then the
 * folder is deleted with the marker inside it, and the remaining marker opened in its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFeatureActivityTest {

    /**
     * Saves through main.saveMarkerFeature so that the marker lands in markerDataset as the app
     * stores it. All test markers share one point, since only names and guids are checked.
     */
    private static void marker(MainActivity main, String guid, String name) {
        FeatureServerDB marker = new FeatureServerDB();
        marker.setGuid(guid);
        marker.setFeaturename(name);
        marker.setPoints("116.4,39.9,0");
        main.saveMarkerFeature(marker, false);
    }

    private static String value(LSJFeatureDataset dataset, String guid, String field) {
        // Reads one field, as a string, of the first feature whose LSVA_UUID equals guid. Tests
        // call it only for markers that exist.
        return dataset.getFeatureByFieldValue("LSVA_UUID", guid, false).GetAt(0).getValue(field).getString();
    }

    private static LocalFeatureActivity open(MainActivity main) {
        main.findViewById(R.id.localfeature_view).performClick();
        // The menu click only records the start. The browser is built from that intent, so it
        // receives what the main screen passed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LocalFeatureActivity.class, intent).setup().get();
    }

    private static View row(LocalFeatureActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.feature_recycler);
        // No window lays the list out, so it is measured and laid out at 1000 x 2000 px by hand on
        // every call. Positions then follow the rows as they stand after the last change.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ScreenWait.find(dialog.getWindow().getDecorView(), Button.class, "确定").performClick();
        // Advances 300 ms of looper time rather than only ready tasks, so work the click posts
        // with a delay also runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aFolderIsMadeFilledOpenedAndDeletedAndTheMainScreenFollows() throws Exception {
        EngineStore.reset();
        StubServer.start();
        // Both permissions are granted before the main screen is built, so they already hold when
        // it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The surface-created event is fired by hand on the static globeControl before the data
        // source is opened.
        ShadowLSJGlobeControl.fireSurfaceCreated(MainActivity.globeControl);
        // what the main screen does once a user has logged in: open the user's data source
        main.messageHandler.sendEmptyMessage(3);
        ShadowLooper.idleMainLooper();
        marker(main, "{a}", "水井");
        marker(main, "{b}", "水塔");

        LocalFeatureActivity features = open(main);
        features.findViewById(R.id.feature_add_dir).performClick();
        ((EditText) ScreenWait.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null)).setText("井");
        confirm();
        // The top level now lists the folder first and the markers after it, which the row
        // positions below rely on.
        assertEquals(1, MainActivity.markerFolderDataset.getFeatureByFieldValue("LSVA_NAME", "井", false).GetCount());

        // rows: 井, 水井, 水塔 – tick 水井 and move it into 井
        ((CheckBox) row(features, 1).findViewById(R.id.feature_item_check)).setChecked(true);
        features.findViewById(R.id.feature_all_move).performClick();
        // The move dialog lists folder names in a ListView. The row view the adapter builds for
        // "井" is clicked, and the assertion below checks that this moves the ticked marker.
        ListView folders = (ListView) ScreenWait.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if ("井".equals(folders.getAdapter().getItem(i))) {
                folders.getAdapter().getView(i, null, folders).performClick();
            }
        }
        assertEquals("井", value(MainActivity.markerDataset, "{a}", "LSVA_PARENTNODE"));

        // Opening the folder shows only its contents, the one marker moved into it.
        row(features, 0).performClick();
        assertEquals(1, features.adapter.getItemCount());
        // The eye hides 水井, and after the idle the main screen has written "false" into its
        // LSVA_VISIABLE field.
        row(features, 0).findViewById(R.id.feature_item_visible).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("false", value(MainActivity.markerDataset, "{a}", "LSVA_VISIABLE"));

        features.findViewById(R.id.feature_list_back).performClick();
        // Back at the top level the rows are 井 and 水塔. Clicking 水塔 broadcasts its detail to the
        // main screen and closes the browser.
        row(features, 1).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Bundle detail = sent.get(sent.size() - 1).getBundleExtra("featureDetial");
        assertTrue(detail.getBoolean("isMarkerManager"));
        // The default of -1 makes a missing featureType key fail instead of reading as 0.
        assertEquals(0, detail.getInt("featureType", -1));
        assertEquals("{b}", detail.getString("guid"));
        assertTrue(features.isFinishing());
        // Lets the delayed work after the browser finishes run before it is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // next visit: 水井 is still inside 井; deleting the folder deletes it from the map too
        features = open(main);
        assertEquals(2, features.adapter.getItemCount());
        // the folder's eye hides and then shows what is inside it
        row(features, 0).findViewById(R.id.feature_item_visible).performClick();
        ShadowLooper.idleMainLooper();
        row(features, 0).findViewById(R.id.feature_item_visible).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("true", value(MainActivity.markerDataset, "{a}", "LSVA_VISIABLE"));
        ((ViewGroup) ((ViewGroup) row(features, 0)).getChildAt(1)).getChildAt(1).performClick();
        confirm();
        // Deleting the folder removes both the folder and the marker inside it from the datasets.
        assertEquals(0, MainActivity.markerDataset.getFeatureByFieldValue("LSVA_UUID", "{a}", false).GetCount());
        assertEquals(0, MainActivity.markerFolderDataset.getFeatureByFieldValue("LSVA_NAME", "井", false).GetCount());

        ((ViewGroup) ((ViewGroup) row(features, 0)).getChildAt(1)).getChildAt(0).performClick();
        Intent edit = shadowOf(features).getNextStartedActivity();
        assertEquals(MarkerFeatureActicity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the feature as a serialized FeatureServerDB under markerFeature /
        // featureDB.
        FeatureServerDB toEdit = (FeatureServerDB) edit.getBundleExtra("markerFeature").getSerializable("featureDB");
        assertEquals("{b}", toEdit.getGuid());
    }
}
