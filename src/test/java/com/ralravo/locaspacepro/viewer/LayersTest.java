/*
 * Drives the layer and terrain screens from a launched app's main screen and checks the globe's
 * outcome through the state EngineStore records. Each test resets EngineStore, launches to the
 * main screen and seeds layers or terrains through the LSJ API. It then walks the user's path:
 * open a screen for a result, tap rows and their dialogs, and pick a file in GetSDTreeActivity.
 * Each finished screen's result is handed back by hand, because activities built separately by
 * Robolectric do not deliver results to each other. Real service binding is switched on for the
 * class so that the tile server of an added mbtiles file answers, and all bindings are undone
 * after each test.
 */
package com.ralravo.locaspacepro.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJLayers;
import com.SolneVia.Globe.LSJTerrains;
import com.bellevia.view.mymbtservice.MbtServiceTest;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.locaspacepro.viewer.activity.locallayers.GetSDTreeActivity;
import com.ralravo.locaspacepro.viewer.activity.locallayers.LayerActivity;
import com.ralravo.locaspacepro.viewer.activity.locallayers.LayerInfo;
import com.ralravo.locaspacepro.viewer.activity.locallayers.LayerManager;
import com.ralravo.locaspacepro.viewer.activity.locallayers.TerrianActivity;
import com.ralravo.solnevia.module_uitls.bean.LayerTerrainBean;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.LocalStorageDirs;
import globe.standin.EngineStore;

/**
 * The layer and terrain lists, opened from the main screen's menu with the globe's layers; what
 * the user changes there is applied to the globe when the list closes (results 2-5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LayersTest.ShadowParcelledResult.class)
public class LayersTest {

    /**
     * Android parcels an activity's result as it finishes; Robolectric keeps the Intent itself, and
     * the lists clear their delete list after finishing.
     */
    @Implements(Activity.class)
    public static class ShadowParcelledResult extends ShadowActivity {
        /**
         * Copies the result Intent through a Parcel before finishing, so the result the test reads
         * later is a separate copy. Whatever the list does to its own lists after finish then does
         * not change it. An activity that set no result finishes unchanged.
         */
        @Implementation
        @Override
        protected void finish() {
            Intent data = getResultIntent();
            if (data != null) {
                Parcel parcel = Parcel.obtain();
                data.writeToParcel(parcel, 0);
                // Rewinds before reading, because writeToParcel leaves the position at the end and
                // createFromParcel reads from the current position.
                parcel.setDataPosition(0);
                realActivity.setResult(getResultCode(), Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            super.finish();
        }
    }

    /**
     * Set by startApp before every test. open and giveBack click on it and deliver results to it.
     */
    private MainActivity main;

    /** Robolectric then binds the services the app binds (the tile server), as Android does. */
    @BeforeClass
    public static void bindRealServices() {
        // Must be set before the app under test is created. recordBindingsOnly clears it after the
        // class, so other test classes go back to Robolectric's default of recording bindings
        // only.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void recordBindingsOnly() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    public void startApp() throws Exception {
        // Reset before the launch so the recorded globe starts with no layers, terrains or
        // flights.
        EngineStore.reset();
        main = AppStart.launch().main;
    }

    @After
    public void unbind() {
        // Drops the service bindings made during the test so that none is still running when the
        // next test starts.
        MbtServiceTest.unbindAll();
    }

    @Test
    public void layerListChangesAndAnOnlineSourceReachTheGlobeAndFlyToGoesToTheLayer() throws Exception {
        LSJLayers layers = MainActivity.globeControl.getGlobe().getLayers();
        // Three layers are added in the order a, b, c. b holds one point at 116.39, 39.91, which
        // the fly-to later in this test must reach.
        String a = LocalStorageDirs.ROOT_DIR + "a.lgd", b = LocalStorageDirs.ROOT_DIR + "b.lgd", c = LocalStorageDirs.ROOT_DIR + "c.lgd";
        layers.AddLayer(a);
        LSJFeature place = new LSJFeature();
        LSJGeoMarker marker = new LSJGeoMarker();
        marker.setPosition(116.39, 39.91, 0);
        place.setGeometry(marker);
        layers.AddLayer(b).addFeature(place);
        layers.AddLayer(c);
        // Created empty, because the test only needs a file the picker can list as an online
        // source.
        File online = new File(LocalStorageDirs.LRC_DIR + "tianditu.lrc");
        online.getParentFile().mkdirs();
        online.createNewFile();

        // The main screen passes the layer names in globe order as layer_names.
        Intent opened = open(R.id.locallayer_view);
        assertEquals(List.of(a, b, c), opened.getStringArrayListExtra("layer_names"));
        LayerActivity list = Robolectric.buildActivity(LayerActivity.class, opened).setup().get();
        // Trace of the taps: row 2 (c) is deleted, leaving a, b. Then row 1 (b) gets last, which
        // the expected order b, a shows moves it to the front. Then row 1, now a, is hidden.
        tap(list, R.id.layer_manager_list, 2, R.id.delete_file);
        tap(list, R.id.layer_manager_list, 1, R.id.last);
        tap(list, R.id.layer_manager_list, 1, R.id.show_hide);
        // The online-source button is reached as the last child of the bar that holds
        // add_locallayer.
        ViewGroup bar = (ViewGroup) list.findViewById(R.id.add_locallayer).getParent();
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        pick(list, online);
        // Back closes the list with its result, and giveBack checks that it is finishing.
        list.onBackPressed();
        giveBack(opened, list);

        // Expected globe order: b, then a, then the online source appended at the end and named by
        // its absolute path.
        assertEquals(List.of(b, a, online.getAbsolutePath()), names(EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject).layers.items));
        assertTrue(layers.GetLayerByName(b).getVisible());
        assertFalse(layers.GetLayerByName(a).getVisible());
        assertTrue(layers.GetLayerByName(online.getAbsolutePath()).getVisible());

        // A second session on the edited list. Row 0 is now b, whose single marker gives the only
        // recorded flight.
        opened = open(R.id.locallayer_view);
        list = Robolectric.buildActivity(LayerActivity.class, opened).setup().get();
        tap(list, R.id.layer_manager_list, 0, R.id.flyToLocation);
        giveBack(opened, list);

        List<double[]> flights = EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject).flights;
        assertEquals(1, flights.size());
        // Only longitude and latitude are compared; any further values of the flight are not
        // checked.
        assertArrayEquals(new double[]{116.39, 39.91}, new double[]{flights.get(0)[0], flights.get(0)[1]}, 1e-9);
    }

    @Test
    public void anAddedTerrainIsShownOnceBesideTheTerrainsTheGlobeHad() throws Exception {
        LSJTerrains terrains = MainActivity.globeControl.getGlobe().getTerrains();
        // Two terrains are already on the globe. The screen must keep them and add dem3 exactly
        // once.
        String first = LocalStorageDirs.ROOT_DIR + "dem1.lrp", second = LocalStorageDirs.ROOT_DIR + "dem2.lrp";
        terrains.AddTerrain(first);
        terrains.AddTerrain(second);
        File added = new File(LocalStorageDirs.ROOT_DIR + "dem3.lrp");
        added.createNewFile();

        Intent opened = open(R.id.localterrain_view);
        // Terrains reach the screen under the extra paths, whereas layers arrive under
        // layer_names.
        assertEquals(List.of(first, second), opened.getStringArrayListExtra("paths"));
        TerrianActivity list = Robolectric.buildActivity(TerrianActivity.class, opened).setup().get();
        list.findViewById(R.id.add_locallayer).performClick();
        pick(list, added);
        list.onBackPressed();
        giveBack(opened, list);

        // The added terrain appears once, after the two the globe had, so the result neither
        // re-adds first and second nor duplicates dem3.
        assertEquals(List.of(first, second, added.getAbsolutePath()), names(EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject).terrains.items));
        assertTrue(terrains.GetTerrainByName(added.getAbsolutePath()).getVisible());
    }

    @Test
    public void anMbtilesFileAddedInTheLayerManagerGoesFirstOnTheGlobeAndItsLrcNamesTheTileServer() throws Exception {
        LSJLayers layers = MainActivity.globeControl.getGlobe().getLayers();
        String a = LocalStorageDirs.ROOT_DIR + "a.lgd";
        layers.AddLayer(a);
        File file = new File(LocalStorageDirs.ROOT_DIR + "world.mbtiles");
        // After the file, writeMbtiles takes alternating names and values: name world, bounds
        // 100,20,120,40, format png.
        MbtServiceTest.writeMbtiles(file, "name", "world", "bounds", "100,20,120,40", "format", "png");

        LayerManager manager = openManager();
        // The manager is open while the layer is added from the picker. No result goes back to the
        // main screen, yet the layer reaches the globe.
        manager.findViewById(R.id.layer_local_layer).performClick();
        pick(manager, file);

        // The manager writes an .lrc named after the mbtiles file into RESOURCE_DIR and puts that
        // file, not the mbtiles file, first on the globe, ahead of a.
        String lrc = LocalStorageDirs.RESOURCE_DIR + "world.mbtiles.lrc";
        assertEquals(List.of(lrc, a), names(EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject).layers.items));
        String text = FileUtil.readeFile(lrc);
        // NetPath holds a format string for the tile address. The offset 9 skips the nine
        // characters of the opening tag.
        String address = text.substring(text.indexOf("<NetPath>") + 9, text.indexOf("</NetPath>"));
        // The template is filled with 3, 1, 2 in its own placeholder order and fetched. The bytes
        // must equal MbtServiceTest.TILE, which shows the bound service serves the file's tile.
        assertArrayEquals(MbtServiceTest.TILE, new URL(String.format(address, 3, 1, 2)).openStream().readAllBytes());
    }

    @Test
    public void theLayerInfoOpenedFromARowsMenuHidesThatRowsLayer() throws Exception {
        LSJLayers layers = MainActivity.globeControl.getGlobe().getLayers();
        layers.AddLayer(LocalStorageDirs.ROOT_DIR + "a.lgd");
        layers.AddLayer(LocalStorageDirs.ROOT_DIR + "b.lgd");

        LayerManager manager = openManager();
        // Lets the recycler bind its rows before the swipe menu of row 1 is opened.
        ShadowLooper.idleMainLooper();
        SwipeMenuRecyclerView rows = manager.findViewById(R.id.layer_manager_layer_recycler);
        rows.smoothOpenRightMenu(1);
        // ScreenWait.find looks in row 1's view for the TextView with this text. Clicking it
        // starts LayerInfo for that row.
        ScreenWait.find(rows.findViewHolderForAdapterPosition(1).itemView, TextView.class, "属性").performClick();
        LayerInfo info = Robolectric.buildActivity(LayerInfo.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.layerInfo_visibleButton).performClick();

        // Row 0 is untouched and row 1 is hidden, so the info acted on the row whose menu opened
        // it, and row positions match the globe's layer indices.
        assertTrue(layers.GetLayerByIndex(0).getVisible());
        assertFalse(layers.GetLayerByIndex(1).getVisible());
    }

    /** The layer manager, started with the datas bundle of the globe's layers (no terrains). */
    private LayerManager openManager() {
        // One bean per globe layer, in globe order, carrying only the layer's name.
        ArrayList<LayerTerrainBean> beans = new ArrayList<>();
        LSJLayers layers = MainActivity.globeControl.getGlobe().getLayers();
        for (int i = 0; i < layers.GetCount(); i++) {
            LayerTerrainBean bean = new LayerTerrainBean();
            bean.setName(layers.GetLayerByIndex(i).getName());
            beans.add(bean);
        }
        Bundle datas = new Bundle();
        datas.putSerializable("layers", beans);
        datas.putSerializable("terrains", new ArrayList<LayerTerrainBean>());
        // Started directly rather than from the main screen's menu, so no result is expected back
        // from this screen.
        return Robolectric.buildActivity(LayerManager.class, new Intent(main, LayerManager.class).putExtra("datas", datas)).setup().get();
    }

    /** The user taps a menu entry of the main screen; returns the list screen it starts. */
    private Intent open(int entry) {
        main.findViewById(entry).performClick();
        // Only screens started for a result are returned. Each call consumes the request it
        // returns, so the next call gets the next one.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Taps a row of the list, then a button of the row's dialog. */
    private static void tap(Activity list, int listId, int row, int button) {
        // Idling first lets the list bind its rows; findViewHolderForAdapterPosition returns null
        // for a row that has not been laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView recycler = list.findViewById(listId);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The button is looked up in the newest dialog, so the row click must already have shown
        // its dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Idled again so the button's change is in the rows before the next tap reads them.
        ShadowLooper.idleMainLooper();
    }

    /** In the file picker the list started, the user taps the file; its result goes back to the list. */
    private static void pick(Activity list, File file) {
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        GetSDTreeActivity picker = Robolectric.buildActivity(GetSDTreeActivity.class, started).setup().get();
        // The picker's file list is the second child of the view that holds its path text.
        ListView rows = (ListView) ((ViewGroup) picker.pathText.getParent()).getChildAt(1);
        // The clicked row is the file's index in picker.entries, so the file must be among the
        // listed entries.
        rows.performItemClick(null, picker.entries.indexOf(file), 0);
        // Android would deliver this on return; here the picker's code and intent are given to the
        // list by hand.
        shadowOf(list).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The closed list's result reaches the main screen, which applies it 200 ms later. */
    private void giveBack(Intent opened, Activity list) {
        // Fails when the list did not take back as closing.
        assertTrue(list.isFinishing());
        shadowOf(main).receiveResult(opened, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // 250 ms of main-looper time covers the main screen's 200 ms delay before it applies the
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /**
     * Collects the names of EngineStore's recorded layers or terrains in their stored order, so
     * they can be compared with expected lists.
     */
    private static List<String> names(List<EngineStore.Layer> items) {
        List<String> names = new ArrayList<>();
        for (EngineStore.Layer item : items) {
            names.add(item.name);
        }
        return names;
    }
}
