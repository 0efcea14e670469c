/*
 * Exercises a launched app's main screen: long-press lookup and collecting, the drawer's entries,
 * the back key, workspace saving, and how its buttons and child screens are drawn. Most tests
 * start through loggedIn, which launches and hands back the login screen's result for a test user;
 * the others stop at the main screen. Features are fed the way the cloud module leaves them,
 * through the user's featurejson file. Outcomes are read from the datasets MainActivity holds
 * statically and from EngineStore's recorded globe. Time moves on the main looper through idle and
 * frame, and asynchronous work is awaited with ScreenWait.until.
 */
package com.ralravo.locaspacepro.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.locaspacepro.viewer.activity.localfeatures.LocalFeatureActivity;
import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;
import com.ralravo.locaspacepro.viewer.activity.mainactivity.SystemSetActivity;
import com.ralravo.solnevia.module_couldmanager.activitys.CloudManagerTest;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import globe.standin.EngineStore;
import stub.server.CloudServer;
import stub.server.UserCenter;

/**
 * The main screen's place lookup, drawer entries (local features, settings, export, cloud, data
 * server, about), back key and workspace, each worked from the app's start as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenToolsTest {

    /** 天安门广场 (GCJ-02 116.397755, 39.903179 in places.tsv) as the globe (WGS-84) has it. */
    private static final double[] SQUARE = {116.3915, 39.9018, 44.0};

    /**
     * Set in each test by loggedIn or AppStart.launch; newProcess leaves it unset.
     */
    private MainActivity main;

    @Before
    public void newProcess() {
        // Static state lives on between tests in one JVM, so both the recorded globe and
        // MainActivity's static datasets are cleared.
        EngineStore.reset();
        // a new process: no feature dataset is open before a login
        MainActivity.markerDataset = MainActivity.lineDataset = MainActivity.polygonDataset = MainActivity.featureDatasetQuaternary = null;
    }

    // ---- long press ----

    @Test
    public void longPressLooksThePlaceUpAndCollectsItAsAMarker() throws Exception {
        loggedIn();
        // SQUARE is the point the press hits. The lookup then sets geocodeResult and shows the
        // collect menu.
        longPress(SQUARE);
        ScreenWait.until("the place lookup", () -> "北京市东城区东长安街".equals(ReflectionHelpers.getField(main, "geocodeResult"))
                && main.findViewById(R.id.collectmenu).getVisibility() == View.VISIBLE);

        // popbtn stores the place as a marker named by the address. Its points are SQUARE's
        // longitude, latitude and height joined by commas, and its description is collection.
        main.findViewById(R.id.popbtn).performClick();

        LSJFeature marker = MainActivity.markerDataset.getFeatureByFieldValue("LSVA_NAME", "北京市东城区东长安街", false).GetAt(0);
        assertEquals("116.3915,39.9018,44.0", marker.getValue("LSVA_POINTS").getString());
        assertEquals("collection", marker.getValue("LSVA_DESCRIPTION").getString());
        assertEquals(View.GONE, main.findViewById(R.id.collectmenu).getVisibility());
        Thread.sleep(1100);   // the press's second, "missing" answer
        // Runs what that answer posted, so that it is handled within this test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLookedUpPlaceLeftUncollectedStoresNothing() throws Exception {
        loggedIn();
        longPress(SQUARE);
        ScreenWait.until("the place lookup", () -> main.findViewById(R.id.collectmenu).getVisibility() == View.VISIBLE);

        // nocollect hides the menu, and neither the scanpress feature in the memory layer nor a
        // stored marker may remain.
        main.findViewById(R.id.nocollect).performClick();

        assertEquals(View.GONE, main.findViewById(R.id.collectmenu).getVisibility());
        assertEquals(0, MainActivity.globeControl.getGlobe().getMemoryLayer().getFeatureByName("scanpress", false).GetCount());
        assertEquals(0, MainActivity.markerDataset.getAllFeatures(false).GetCount());
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
    }

    // ---- local features and settings ----

    /** The list's own rows, folders, hiding and deleting are LocalFeatureActivityTest's; here the map's side. */
    @Test
    public void localFeatureListGetsTheFeaturesAndTheMapFliesToThePickedOne() throws Exception {
        loggedIn();
        // One point feature (cloud type 0) waits for the user. The resume makes the main screen
        // read it, so the list below gets one marker.
        cloudLeaves(feature("m1", 0, "well", "116.39,39.90"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        main.findViewById(R.id.localfeature_view).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The list is started plainly, not for a result, with the features in the allList bundle.
        assertEquals(1, ((List<?>) opened.getBundleExtra("allList").getSerializable("markerList")).size());
        LocalFeatureActivity list = Robolectric.buildActivity(LocalFeatureActivity.class, opened).setup().get();

        list.sendBroadcast(new Intent("isSaveFeature").putExtra("isOperated", true));   // as the managers send it
        // The broadcast reopens the drawer. 250 ms lets it be delivered, and frame lets the slide
        // finish.
        idle(250);
        frame();
        assertTrue(ReflectionHelpers.<Boolean>getField(main, "isDrawerOpen"));

        // Tapping row 0 flies the map to that feature. flownTo resolves through EngineStore.get to
        // the feature record, whose description is the cloud guid in braces.
        row(list.findViewById(R.id.feature_recycler), 0).performClick();
        idle(250);
        EngineStore.Feature flown = EngineStore.get(globe().flownTo, EngineStore.Feature.class);
        assertEquals("{m1}", flown.description);
    }

    @Test
    public void savedSettingsAreReappliedToTheMap() throws Exception {
        // No login is needed, because nothing here depends on a user.
        main = AppStart.launch().main;

        main.findViewById(R.id.localsystem_view).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The settings screen is started for a result with request code 0, and its result is
        // handed back by hand below.
        assertEquals(0, opened.requestCode);
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class, opened.intent).setup().get();
        // Three settings are tapped once each, then line_back closes the screen with its result.
        settings.findViewById(R.id.simple_set).performClick();
        settings.findViewById(R.id.navcontrol_set).performClick();
        settings.findViewById(R.id.center_cross_set).performClick();
        settings.findViewById(R.id.line_back).performClick();
        shadowOf(main).receiveResult(opened.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        ShadowLooper.idleMainLooper();

        // After the result is applied, search, the nav control and the centre cross are invisible
        // and the seek bar helper is gone, so the saved settings reached the map.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.search).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_nav_control).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.seekBarHelper).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.center_cross).getVisibility());
    }

    // ---- export ----

    @Test
    public void shapeExportSavesTheFeaturesWithTheirAttributesAndIcons() throws Exception {
        loggedIn();
        // Three bytes are enough, because only the icon's copy into the export folder is checked,
        // not its content.
        File icon = new File(AppPaths.iconDir, "flag.png");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        JsonDatas well = feature("m1", 0, "well", "116.39,39.90");
        well.iconurl = icon.getPath();
        cloudLeaves(well);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        // Format index 1 of the spinner gives a shapefile, so the name trip yields trip.shp in the
        // export folder.
        export("trip", 1);

        assertTrue(globe().memoryLayer.savedAs.contains(AppPaths.exportDir + "trip.shp"));
        LSJFeature exported = MainActivity.globeControl.getGlobe().getMemoryLayer().getFeatureByName("well", false).GetAt(0);
        assertEquals("well", exported.getValue("LSVA-NAME").getString());
        assertEquals("./AppIcon/flag.png;", exported.getValue("LSVA-ICON").getString());
        assertTrue(new File(AppPaths.exportDir + "trip/AppIcon/flag.png").exists());
    }

    @Test
    public void ldbExportCopiesTheOpenFeatureDatabase() throws Exception {
        loggedIn();

        // Index 2 copies the open database into a folder named after the export; the original
        // stays in the project folder.
        export("backup", 2);

        assertTrue(new File(AppPaths.exportDir + "backup/solnevia.ldb").exists());
        assertTrue(new File(AppPaths.projectDir + "/solnevia.ldb").exists());
    }

    // ---- cloud ----

    @Test
    public void cloudGetsTheLocalFeaturesAndItsDownloadsAreImportedOnReturn() throws Exception {
        loggedIn();
        // Before starting the cloud module, the main screen writes the local features for it into
        // <user>json.txt under dataPath.
        File handOff = new File(AppPaths.dataPath + "alicejson.txt");

        main.findViewById(R.id.localcould_view).performClick();
        // With no features yet, the file holds four empty arrays, each closed by #lsv#.
        assertEquals("[]#lsv#[]#lsv#[]#lsv#[]#lsv#", read(handOff));
        ShadowActivity.IntentForResult cloud = shadowOf(main).getNextStartedActivityForResult();
        // Request code 5, and the user's name and password go to the cloud module's MainActivity.
        assertEquals(5, cloud.requestCode);
        assertEquals(com.ralravo.solnevia.module_couldmanager.activitys.MainActivity.class.getName(), cloud.intent.getComponent().getClassName());
        assertEquals("alice", cloud.intent.getStringExtra("userName"));
        assertEquals("pw", cloud.intent.getStringExtra("passWord"));

        // Two features wait on return: a point, and an area with cloud type 2.
        cloudLeaves(feature("p1", 0, "well", "116.39,39.90"), feature("a1", 2, "field", "116.1,39.1,0;116.2,39.1,0;116.2,39.2,0"));
        shadowOf(main).receiveResult(cloud.intent, Activity.RESULT_CANCELED, null);
        // On return, even with RESULT_CANCELED, the waiting file is imported. The point goes into
        // markerDataset and the area into polygonDataset with LSVA_TYPE 3, and the file is then
        // deleted.
        assertEquals("well", stored(MainActivity.markerDataset, "{p1}").getValue("LSVA_NAME").getString());
        assertEquals("3", stored(MainActivity.polygonDataset, "{a1}").getValue("LSVA_TYPE").getString());
        assertFalse(new File(AppPaths.dataPath + "alicefeaturejson.txt").exists());

        main.findViewById(R.id.localcould_view).performClick();
        // Opening the cloud again writes the now stored point into the hand-off as a JSON array of
        // objects. The message shows the file's content on failure.
        assertTrue(read(handOff), read(handOff).startsWith("[{") && read(handOff).contains("\"guid\":\"{p1}\""));
    }

    @Test
    public void aLayerAddedFromTheCloudsTransferListIsOnTheMapOnReturn() throws Exception {
        loggedIn();
        // CloudServer and the static layerGuid are cleared, so the wait below sees the guid this
        // cloud screen loads.
        CloudServer.reset();
        com.ralravo.solnevia.module_couldmanager.activitys.MainActivity.layerGuid = null;
        main.findViewById(R.id.localcould_view).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        com.ralravo.solnevia.module_couldmanager.activitys.MainActivity cloud = Robolectric.buildActivity(
                com.ralravo.solnevia.module_couldmanager.activitys.MainActivity.class, opened.intent).setup().get();
        // layerGuid is set once the cloud screen has loaded its tree, and only then can the zipped
        // layer be placed in that folder.
        ScreenWait.until("the cloud's tree", () -> com.ralravo.solnevia.module_couldmanager.activitys.MainActivity.layerGuid != null);
        CloudServer.add(com.ralravo.solnevia.module_couldmanager.activitys.MainActivity.layerGuid, "roads.lrp.zip", 2,
                CloudManagerTest.zip("roads.lrp", 100));
        // The second tab lists the server's layers. Checking the row and downloading starts the
        // transfer, and the state text 完成 in row 0 marks its end.
        cloud.tabHost.getTabWidget().getChildAt(1).performClick();
        ScreenWait.until("the cloud's layers", () -> cloud.findViewById(R.id.item_check_linear) != null);
        cloud.findViewById(R.id.item_check_linear).performClick();
        cloud.findViewById(R.id.main_download).performClick();
        ScreenWait.until("the download", () -> cloud.findViewById(R.id.item_download_state) != null
                && "完成".contentEquals(((TextView) row(cloud.findViewById(R.id.download_recycler), 0).findViewById(R.id.item_download_state)).getText()));
        cloud.findViewById(R.id.item_download_finish).performClick();
        cloud.finish();
        // a second layer of the record, relative to the SolneVia folder
        Files.write(new File(AppPaths.dataPath + "alice.txt").toPath(), ",Download/rivers/rivers.lrp".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        // The record file <user>.txt is a comma-separated list. On return, the main screen adds
        // every layer in it, resolving relative entries under SolneVia on external storage.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);

        String layer = new File(Environment.getExternalStorageDirectory(), "SolneVia/Download/roads/roads.lrp").getPath();
        String second = new File(Environment.getExternalStorageDirectory(), "SolneVia/Download/rivers/rivers.lrp").getPath();
        // Waits for the second entry to arrive, then requires the downloaded roads layer exactly
        // once.
        ScreenWait.until("the layers on the map", () -> globe().layers.items.stream().anyMatch(added -> added.name.equals(second)));
        assertEquals(1, globe().layers.items.stream().filter(added -> added.name.equals(layer)).count());
    }

    @Test
    public void aDownloadLeftForNoUserIsKeptWhileTheStartGoesOnToTheLogin() throws Exception {
        // A download file with no user name in front of it, left before any login.
        File download = new File(Environment.getExternalStorageDirectory(), "SolneVia/AppData/featurejson.txt");
        download.getParentFile().mkdirs();
        Files.write(download.toPath(), "[{\"guid\":\"p1\",\"featuretype\":0}]#lsv#".getBytes(StandardCharsets.UTF_8));

        // Without a login the start stops at LoginAct, and the file must still exist afterwards.
        AppStart start = AppStart.launch();

        assertTrue(start.top() instanceof LoginAct);
        assertTrue(download.exists());
    }

    // ---- data server ----

    @Test
    public void dataServerIsConnectedAfterConfirmation() throws Exception {
        main = AppStart.launch().main;

        main.findViewById(R.id.server_view).performClick();
        // Confirming the dialog connects to the configured server. connectedServers records one
        // host-and-user entry per connection, here exactly one.
        ScreenWait.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        assertEquals(Collections.singletonList("gis-data.example:1500 admin"), globe().connectedServers);
        assertEquals("连接服务器成功！请点击本地图层查看。", ShadowToast.getTextOfLatestToast());
    }

    // ---- about, drawer, back ----

    /** Records the exit the second back asks for (the real one ends the process). */
    public static class ExitRecordingApp extends MyApplication {
        boolean exited;

        @Override
        public void exitApp() {
            // Recorded in place of leaving the process, so the test can read it after the second
            // back.
            exited = true;
        }
    }

    @Test
    @Config(application = ExitRecordingApp.class)
    public void backClosesTheAboutPageAndDrawerThenTwoBacksSaveTheWorkspaceAndExit() throws Exception {
        main = AppStart.launch().main;
        // menu opens the drawer. frame gives the slide a second and a drawn frame, so that
        // isDrawerOpen updates.
        main.findViewById(R.id.menu).performClick();
        frame();
        assertTrue(ReflectionHelpers.<Boolean>getField(main, "isDrawerOpen"));
        main.findViewById(R.id.localabout_view).performClick();
        frame();
        assertEquals(View.VISIBLE, main.findViewById(R.id.about).getVisibility());
        main.findViewById(R.id.qq_number).performClick();
        assertEquals("123456789", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // Backs unwind in order: the about page, then the drawer, then a first back that only
        // shows a toast, then a second that saves the workspace and exits.
        main.onBackPressed();
        frame();
        assertEquals(View.GONE, main.findViewById(R.id.about).getVisibility());
        assertTrue(ReflectionHelpers.<Boolean>getField(main, "isDrawerOpen"));
        main.onBackPressed();
        frame();
        assertFalse(ReflectionHelpers.<Boolean>getField(main, "isDrawerOpen"));
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ExitRecordingApp app = (ExitRecordingApp) main.getApplication();
        assertFalse(app.exited);
        main.onBackPressed();

        assertTrue(app.exited);
        List<String> saved = globe().savedWorkspaces;
        // The last save went to the workspace opened at the start, so the session is written back
        // to the same file.
        assertEquals(globe().openedWorkspaces.get(0), saved.get(saved.size() - 1));
    }

    // ---- workspace ----

    @Test
    public void workspaceSavedOnPauseIsRestoredAtTheNextStart() throws Exception {
        main = AppStart.launch().main;
        // The layer is added hidden, so both its name and its visibility must survive the pause.
        MainActivity.globeControl.getGlobe().getLayers().AddLayer(AppPaths.rootPath + "city.lgd");
        MainActivity.globeControl.getGlobe().getLayers().GetLayerByName(AppPaths.rootPath + "city.lgd").setVisible(false);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        main = AppStart.launch().main;

        // The restored layer is first on the new globe and still hidden.
        EngineStore.Layer restored = globe().layers.items.get(0);
        assertEquals(AppPaths.rootPath + "city.lgd", restored.name);
        assertFalse(restored.visible);
    }

    // ---- the screens as they are drawn ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toolButtonsShowTheirWordOverTheirOneColourPlaceholder() throws Exception {
        // The test runs in native graphics mode, so draw rasterises real pixels into each bitmap.
        main = AppStart.launch().main;

        for (int id : new int[]{R.id.menu, R.id.search, R.id.location}) {
            View button = main.findViewById(id);
            Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new Canvas(drawn));
            int dark = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    // A pixel counts as dark when its alpha is over 128 and its red is under 100.
                    // More than ten dark pixels mean a word was drawn over the placeholder.
                    dark += Color.alpha(drawn.getPixel(x, y)) > 128 && Color.red(drawn.getPixel(x, y)) < 100 ? 1 : 0;
                }
            }
            assertTrue(button.getContentDescription() + " shows no word", dark > 10);
        }
    }

    @Test
    public void screensOpenedFromTheMainScreenStartBelowTheStatusBar() throws Exception {
        loggedIn();
        // The height of viewbg is taken as the status bar's height.
        int statusBar = main.findViewById(R.id.viewbg).getHeight();

        for (int entry : new int[]{R.id.search, R.id.localsystem_view, R.id.locallayer_view, R.id.localterrain_view}) {
            main.findViewById(entry).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            // Each started screen is built from its intent's class name. The window position of
            // the first child of its content's first child is then read as the title bar's
            // position.
            Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            int[] titleBar = new int[2];
            ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).getLocationInWindow(titleBar);
            // statusBar > 0 keeps a main screen with no laid-out height from passing with any
            // position.
            assertTrue(screen.getLocalClassName() + " starts under the status bar", statusBar > 0 && titleBar[1] >= statusBar);
        }
    }

    // ---- helpers ----

    /** Starts the app and hands the login screen's result back for user alice, as LoginAct returns it. */
    private void loggedIn() throws Exception {
        UserCenter.addUser("alice", "pw"); // the account the cloud login after the login uses
        main = AppStart.launch().main;
        Bundle login = new Bundle();
        login.putString("msg", "登录成功！");
        login.putString("name", "alice");
        login.putString("password", "pw");
        login.putString("userinfo", "u1");
        // The result has code 1 and an otherBundle with the login's message, name, password and
        // user info, as if returned for a LoginAct request.
        shadowOf(main).receiveResult(new Intent(main, LoginAct.class), 1, new Intent().putExtra("otherBundle", login));
        // 300 ms lets the main screen act on the login before the wait below.
        idle(300);
        // the login's own lookup of the last fix answers first, so that it cannot overwrite a later one
        ScreenWait.until("the login's own place lookup", () -> !"".equals(ReflectionHelpers.getField(main, "geocodeResult")));
    }

    private static EngineStore.Globe globe() {
        // The recorded globe is looked up by the globe's inner object.
        return EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject);
    }

    private void longPress(double[] point) {
        // The recorded globe answers with this point for the pressed screen position.
        globe().scenePoint = point;
        MainActivity.globeControl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        // The down and up events are 900 ms apart, both in event time and in looper time, so the
        // press counts as a long press.
        idle(900);
        MainActivity.globeControl.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 300, 400, 0));
    }

    private void export(String name, int format) {
        main.findViewById(R.id.localexport_view).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.export_text)).setText(name);
        ((Spinner) dialog.findViewById(R.id.menu_export_spinner)).setSelection(format);
        ScreenWait.button(dialog, "是").performClick();
    }

    /** A feature as the cloud module hands it down (its types: 0 point, 1 line, 2 area, 3 track). */
    private static JsonDatas feature(String guid, int cloudType, String name, String points) {
        JsonDatas feature = new JsonDatas();
        feature.guid = guid;
        feature.featuretype = cloudType;
        feature.featureName = name;
        feature.points = points;
        feature.nodeType = 4;
        feature.linewidth = 2;
        return feature;
    }

    /** Writes <user>featurejson.txt as the cloud module's sync does: one-item arrays, each closed by "#lsv#". */
    private static void cloudLeaves(JsonDatas... features) throws Exception {
        for (JsonDatas feature : features) {
            ArrayList<JsonDatas> one = new ArrayList<>(Collections.singletonList(feature));
            // Each call appends a one-item array closed by #lsv#, so two features give two
            // sections in the test user's file.
            FileUtil.writeFile(AppPaths.dataPath + "alicefeaturejson.txt", FileUtil.arrayListToJson(one), "#lsv#");
        }
    }

    private static LSJFeature stored(LSJFeatureDataset dataset, String guid) {
        // Matches LSVA_UUID, which holds the cloud guid in braces, and takes the first match.
        return dataset.getFeatureByFieldValue("LSVA_UUID", guid, false).GetAt(0);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static View row(View list, int position) {
        RecyclerView rows = (RecyclerView) list;
        // Measured and laid out at 1080 by 1920 so the recycler has bound the row before it is
        // looked up.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A second passes and the screen draws a frame: the drawer slides open or shut while it draws. */
    private void frame() {
        idle(1000);
        View screen = main.getWindow().getDecorView();
        // Drawing the decor view advances the drawer's slide, and the idle that follows runs what
        // the slide posted.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    private static void idle(long millis) {
        // Runs the main-looper tasks due within millis and moves the looper clock on by that much.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
