/*
 * Each test starts the app with AppStart and hands back a login so the user's datasets load, then
 * drives a search in steps. view places EngineStore's camera. openSearch clicks the main search
 * button and builds SearchActivity from the request the click recorded. handBack delivers the
 * finished search screen's result to the main activity itself with receiveResult. Results are read
 * from the globe's memory layer, where search markers are features named "jsonicon", and from the
 * main screen's result list. startApp, openSearch and handBack set and use main, globe and request
 * in that order.
 */
package com.ralravo.locaspacepro.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralravo.locaspacepro.coordinate.CoordinateConverter;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.locaspacepro.viewer.activity.mainactivity.SearchActivity;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;

import lib.common.base.ui.adapter.RegionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import globe.standin.EngineStore;

/**
 * Place and feature search: the main screen's search button opens the search screen with
 * the map's state, the search runs against the AMap search stand-in (stubs/data/places.tsv) and the
 * result comes back to the main screen as Android hands it back. For each job one keyword finds
 * places and one finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The main activity built by AppStart. Every search result is checked on it.
     */
    private MainActivity main;
    /**
     * EngineStore's record for the main globe, looked up by the globe's inner object. Tests set
     * its camera and read its markers, flights and flownTo.
     */
    private EngineStore.Globe globe;
    /**
     * The last request the main screen started for a result. handBack answers against its intent
     * so the main screen can match the answer to the request.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void startApp() throws Exception {
        EngineStore.reset();
        MainActivity.longitude = 0.0; // no GPS fix yet (the statics outlive a test)
        AppStart start = AppStart.launch();
        main = start.main;
        // This lookup must follow launch, because it goes through the static globeControl of the
        // launched main screen.
        globe = EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject);
        // the login screen hands back a login as LoginAct does; the user's datasets open 200 ms later
        Bundle login = new Bundle();
        login.putString("msg", "登录成功！");
        login.putString("name", "searcher");
        login.putString("password", "secret");
        // The top screen's intent and request code 1 reproduce the login screen's answer. The
        // bundle travels under otherBundle inside a copy of that intent.
        Intent loginScreen = start.top().getIntent();
        shadowOf(main).receiveResult(loginScreen, 1, new Intent(loginScreen).putExtra("otherBundle", login));
        // This advances 300 ms of looper time rather than only running ready tasks, so the dataset
        // opening posted 200 ms later has run before any test searches.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** The camera at this distance (level 2 at 20000 km, 10 at 150 km, 15 at 10 km) over lon/lat. */
    private void view(double distance, double lon, double lat, double degreesPerPixel) {
        // Tests call this before openSearch, since the search screen is built from the map state
        // that the main screen sends with the request.
        globe.camera.distance = distance;
        globe.scenePoint = new double[]{lon, lat, 0};
        globe.degreesPerPixel = degreesPerPixel;
    }

    /** The user taps the main screen's search button. */
    private SearchActivity openSearch() {
        // The click only records the start in the shadow. getNextStartedActivityForResult pops it,
        // so each call consumes exactly one request, and request code 0 is required.
        main.findViewById(R.id.search).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, request.requestCode);
        // setup runs the create, start and resume steps, so the search screen sees the same intent
        // the main screen sent.
        return Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
    }

    /**
     * Opens a new search screen and submits the keyword as if the search key were pressed (second
     * argument true), then idles so that posted work settles. The caller must still call handBack.
     */
    private SearchActivity submit(String keyword) {
        SearchActivity search = openSearch();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(keyword, true);
        ShadowLooper.idleMainLooper();
        return search;
    }

    private static void tap(RecyclerView list, int position) {
        // No window lays the list out in a test, so it is measured at 480 px wide and up to 2000
        // px tall and laid out by hand. Without this, findViewHolderForAdapterPosition finds no
        // holder for any position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The search screen closes with result 12 and Android hands it to the main screen. */
    private void handBack(SearchActivity search) {
        // The result is forwarded only once the search screen has finished with RESULT_CODE, so a
        // screen that stays open fails here instead of silently returning nothing.
        assertTrue("the search screen is still open", search.isFinishing());
        assertEquals(SearchActivity.RESULT_CODE, shadowOf(search).getResultCode());
        shadowOf(main).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The names of the search result markers on the globe. */
    private List<String> resultMarkers() {
        List<String> names = new ArrayList<>();
        for (EngineStore.Feature f : globe.memoryLayer.dataset.features) {
            // Search markers are the features named "jsonicon", labelled with the place name. A
            // collected marker carries a different name and is not counted.
            if ("jsonicon".equals(f.name)) {
                names.add(f.geometry.text);
            }
        }
        return names;
    }

    private static boolean noResultsDialogShown() {
        // True only while the most recent dialog is a CustomDialog that is still showing. An older
        // dialog that a newer one has replaced as latest does not count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CustomDialog && dialog.isShowing();
    }

    @Test
    public void job1HotKeywordAtLowZoomSearchesTheCityOfTheReverseGeocodedCentre() {
        view(150000, 121.4700, 31.2300, 0); // level 10 over Shanghai, no GPS fix
        // Tap position 1 picks a hot keyword from the list, so no text is typed and the result
        // comes straight back after handBack.
        SearchActivity search = openSearch();
        tap((RecyclerView) search.findViewById(R.id.hotpoint), 1); // 医院
        handBack(search);
        assertEquals(Arrays.asList("瑞金医院"), resultMarkers());

        search = openSearch();
        tap((RecyclerView) search.findViewById(R.id.hotpoint), 5); // KTV
        handBack(search);
        assertTrue(noResultsDialogShown());
    }

    @Test
    public void job1AtLowZoomWithAGpsFixTheFixIsReverseGeocodedToItsCity() {
        Location fix = new Location(LocationManager.GPS_PROVIDER); // WGS-84, by the West Lake in Hangzhou
        fix.setLatitude(30.2590);
        fix.setLongitude(120.1420);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered with the shadow
        // LocationManager. The idle runs the delivery on the main thread, so the main screen holds
        // the fix before the search opens. The camera is left at its reset state.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        handBack(submit("博物馆")); // level 2
        assertEquals(Arrays.asList("浙江省博物馆"), resultMarkers());
    }

    @Test
    public void job1AtHighZoomTheKeywordIsSearchedInsideTheVisibleBounds() {
        view(10000, 116.30, 40.00, 0.0005); // level 15, the view spans lon 116.30-116.46, lat 39.77-40.00
        handBack(submit("博物馆"));
        assertEquals(Arrays.asList("故宫博物院"), resultMarkers());

        handBack(submit("公园")); // Beijing's parks lie outside the view
        assertTrue(noResultsDialogShown());
    }

    @Test
    public void job2WithoutACentreTheDistrictCascadePicksTheCity() {
        assertEquals(Arrays.asList("中山大学附属第一医院"), cascade("医院", "广东省", "广州市"));
        assertTrue(cascade("医院", "广东省", "深圳市").isEmpty());
        assertTrue(noResultsDialogShown());
    }

    /** At level 2 without a fix the search screen offers the provinces, then the province's cities. */
    private List<String> cascade(String keyword, String province, String city) {
        // With no view set and no fix, submitting opens the region dialog instead of finishing the
        // screen.
        SearchActivity search = submit(keyword);
        Dialog regions = ShadowDialog.getLatestDialog();
        assertTrue(regions.isShowing());
        // Positions are looked up in the search screen's own region lists, so the test does not
        // depend on their order. The city list is read only after the province tap has filled
        // subRegions.
        tap((RecyclerView) regions.findViewById(R.id.normal_recycler), names(search.topRegions).indexOf(province));
        tap((RecyclerView) regions.findViewById(R.id.normal_recycler2), names(search.subRegions).indexOf(city));
        handBack(search);
        return resultMarkers();
    }

    private static List<String> names(List<RegionItem> regions) {
        List<String> names = new ArrayList<>();
        for (RegionItem region : regions) {
            names.add(region.getName());
        }
        return names;
    }

    @Test
    public void job3TheFeatureTabFindsTheUsersOwnFeatureAndTheMapFliesToIt() {
        // A city search first fills the result list. Collecting its second row, 故宫博物院, makes it
        // one of the user's own features, which the feature tab can find below.
        handBack(submit("北京市"));
        RecyclerView results = main.findViewById(R.id.recyc_search);
        // The tap on row 0 is made for its layout, so that row 1 has a holder. It also flies to
        // row 0, which this test does not check.
        tap(results, 0); // lays the list out
        results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collect_search).performClick();

        SearchActivity search = openSearch();
        ((TabLayout) search.findViewById(R.id.search_tab)).getTabAt(1).select();
        SearchView box = search.findViewById(R.id.search_view);
        box.setQuery("颐和园", true);
        assertEquals("搜索结果为空", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        box.setQuery("故宫", true);
        tap((RecyclerView) search.findViewById(R.id.search_recyclerview), 0);
        handBack(search);
        // flownTo holds an EngineStore handle, which get resolves to the feature the map flew to.
        EngineStore.Feature flownTo = EngineStore.get(globe.flownTo, EngineStore.Feature.class);
        assertTrue("the map did not fly to the picked feature", flownTo != null);
        assertEquals("故宫博物院 景山前街4号", flownTo.name);
    }

    @Test
    public void job4ResultsShowOnTheMainScreenAsMarkersAndAListToFlyToAndCollect() {
        handBack(submit("北京市")); // a city keyword searches that city: its 10 places

        assertEquals(10, resultMarkers().size());
        assertTrue(resultMarkers().contains("故宫博物院"));
        RecyclerView list = main.findViewById(R.id.recyc_search);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearSearch).getVisibility());
        assertFalse(noResultsDialogShown());

        tap(list, 0); // 天安门广场, GCJ-02 116.397755,39.903179 from the place data
        double[] flight = globe.flights.get(globe.flights.size() - 1);
        // The flight target is compared, as a "lon,lat" string, with CoordinateConverter's
        // conversion of the place's coordinates. So the globe is expected to fly to the converted
        // point, not to the raw place values.
        assertEquals(CoordinateConverter.convert(116.397755, 39.903179), flight[0] + "," + flight[1]);

        // The collect icon in row 1 adds a marker named with the place and its address. The loop
        // keeps the last feature with that name.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collect_search).performClick();
        EngineStore.Feature collected = null;
        for (EngineStore.Feature f : globe.memoryLayer.dataset.features) {
            if ("故宫博物院 景山前街4号".equals(f.name)) {
                collected = f;
            }
        }
        assertTrue("the collected marker is not on the globe", collected != null);

        // A search with no results also clears the earlier results: none of the ten markers shown
        // above is left afterwards.
        handBack(submit("拉萨市"));
        assertTrue(noResultsDialogShown());
        assertEquals(0, resultMarkers().size());
    }
}
