/*
 * Checks single rules behind the main screen's tasks: the permission gate at start, what a visitor
 * is refused, how deleting a node redraws, and how editor and track replies are handled. Most
 * tests drive the screen through MapUser, as MapJobsTest does. The permission test builds
 * MainActivity directly and answers its request with request code 1.
 */
package com.ralravo.locaspacepro.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralravo.locaspacepro.viewer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import globe.standin.EngineStore;

/** The rules and branches that the main map screen's work in MapJobsTest rests on. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    @Test
    public void theScreenAsksForStorageAndLocationAndStartsOnlyWhenBothAreGranted() {
        // The store is reset by hand here, because MapUser.start is not used.
        EngineStore.reset();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList(asked), Arrays.asList(shadowOf(denied).getLastRequestedPermission().requestedPermissions));
        // With one of the two permissions denied, the screen finishes.
        denied.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before both permissions are granted, the main layout is not set and the status line view
        // is missing; afterwards it exists and globeControl belongs to this screen.
        assertNull(granted.findViewById(R.id.stopwatchtext));
        granted.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(granted.findViewById(R.id.stopwatchtext));
        assertEquals(granted, MainActivity.globeControl.getContext());
    }

    @Test
    public void aVisitorIsRefusedEditingAndTrackRecording() throws Exception {
        MapUser user = MapUser.start();
        user.app.top().findViewById(R.id.visitors).performClick();
        user.returnFrom(user.app.top());
        // As a visitor, edit mode shows no edit toolbar and the track button shows no track panel.
        user.click(R.id.is_edit);
        assertEquals(View.GONE, user.main.findViewById(R.id.editTools2).getVisibility());
        user.click(R.id.gui);
        assertEquals(View.GONE, user.main.findViewById(R.id.guiinfo).getVisibility());
    }

    @Test
    public void deletingANodeRedrawsTheLiveShapeAndLeavesNoStaleMeasures() throws Exception {
        MapUser user = MapUser.start().loginAs("drafter");
        user.click(R.id.is_edit).click(R.id.line_edit);
        user.node(116.30, 40.00).node(116.31, 40.00).node(116.31, 40.01).click(R.id.del_node);
        // After the third node is deleted, the live line is redrawn in this colour. A new node
        // then gives the same three labels as a fresh three-node line (a bearing and two lengths),
        // with none of the old measures left.
        assertEquals("#ff8b008b", user.drawn("currentline").get(0).geometry.style.props.get("LineColor"));
        user.node(116.32, 40.00);
        assertEquals(3, user.labels("distancedraw").size());
        assertTrue(user.labels("distancedrawed").isEmpty());

        user.click(R.id.line_edit).click(R.id.polygon_edit);
        // The polygon case: four nodes are drawn, the last is deleted and another is added, and no
        // stale area labels may remain.
        user.node(116.30, 40.00).node(116.31, 40.00).node(116.31, 40.01).node(116.30, 40.01).click(R.id.del_node);
        user.node(116.305, 40.02);
        assertTrue(user.labels("areadrawed").isEmpty());
    }

    @Test
    public void anEditorsReplyIsHandledOnceAfterTheFeatureListWasOpened() throws Exception {
        MapUser user = MapUser.start().loginAs("lister");
        user.click(R.id.localfeature_view);
        // The feature list's start is consumed here, so that opened below builds the line editor
        // rather than the list.
        shadowOf(user.main).getNextStartedActivity();
        user.click(R.id.is_edit).click(R.id.line_edit);
        user.node(116.30, 40.00).node(116.31, 40.00).click(R.id.commit);
        ((EditText) user.opened().findViewById(R.id.edit_line_name)).setText("河堤");
        user.reply(R.id.btn_line_finish);
        // The reply must add exactly one stored line and one drawn line.
        assertEquals(1, MapUser.dataset(MainActivity.lineDataset).features.size());
        assertEquals(1, user.drawn("河堤").size());
    }

    @Test
    public void aNewLineLeftWithCancelIsNotStoredAndItsDrawingIsCleared() throws Exception {
        MapUser user = MapUser.start().loginAs("sketcher");
        user.click(R.id.is_edit).click(R.id.line_edit);
        user.node(116.30, 40.00).node(116.31, 40.00).click(R.id.commit);
        // For a new line the delete button reads as cancel. Pressing it stores nothing and removes
        // the live line and the features drawn under start.
        assertEquals("取消", ((Button) user.opened().findViewById(R.id.btn_line_del)).getText().toString());
        user.reply(R.id.btn_line_del);
        assertTrue(MapUser.dataset(MainActivity.lineDataset).features.isEmpty());
        assertTrue(user.drawn("currentline").isEmpty());
        assertTrue(user.drawn("start").isEmpty());
    }

    @Test
    public void aStoppedTrackThatIsNotKeptIsDeleted() throws Exception {
        MapUser user = MapUser.start().loginAs("stroller");
        user.click(R.id.gui).press("确定");
        user.fix(116.20, 40.10, 40, 1);
        user.fix(116.21, 40.10, 40, 1);
        // Declining to keep the stopped track deletes the feature and its drawing and hides the
        // panel.
        user.click(R.id.gui).press("确定").press("否");
        assertTrue(MapUser.dataset(MainActivity.featureDatasetQuaternary).features.isEmpty());
        assertTrue(user.drawn("未保存轨迹").isEmpty());
        assertFalse(user.main.findViewById(R.id.guiinfo).isShown());
    }

    @Test
    public void aTappedSavedTrackOpensNoEditor() throws Exception {
        MapUser user = MapUser.start().loginAs("hiker");
        user.click(R.id.gui).press("确定");
        user.fix(116.20, 40.10, 40, 1);
        user.fix(116.21, 40.11, 40, 1);
        user.click(R.id.gui).press("确定");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gui_name)).setText("山路");
        user.press("是");

        // the recorded line stays drawn under its recording name, now with the track's guid
        user.select(user.drawn("未保存轨迹").get(0));
        // No screen starts for the saved track, and it is still stored exactly once.
        assertNull(shadowOf(user.main).getNextStartedActivity());
        assertEquals(1, MapUser.dataset(MainActivity.featureDatasetQuaternary).features.size());
    }
}
