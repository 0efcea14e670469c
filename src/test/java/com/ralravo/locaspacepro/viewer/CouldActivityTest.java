/*
 * Drives CouldActivity through Robolectric and checks what each sync mode leaves on the servlet or
 * in the screen's result. Each test builds the "couldBundle" with user credentials and four
 * feature lists, then picks a mode in the spinner. It clicks the sync button and polls until the
 * expected toast appears. Before each test, start() resets EngineStore and registers a new
 * CloudDataServlet, so server contents never carry over from one test to the next. The download
 * test also passes the screen's result intent to MainActivity after a simulated login, then swaps
 * in a handler that only answers 500.
 */
package com.ralravo.locaspacepro.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFeatures;
import com.google.gson.JsonObject;
import com.landelix.FeatureServerDB;
import com.ralravo.locaspacepro.viewer.activity.CouldActivity;
import com.ralravo.locaspacepro.viewer.activity.CouldInfo;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import globe.standin.EngineStore;
import stub.server.CloudDataServlet;
import stub.server.StubServer;

/**
 * The feature sync screen (nothing in the app starts it; it gets the "couldBundle" its onCreate
 * reads) runs each sync mode against the feature servlet's stand-in, and leaves with the result the
 * main screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class CouldActivityTest {
    /**
     * The four spinner labels. sync() finds a mode by comparing these texts with the spinner's
     * items, so a label that differs by one character selects nothing and the spinner stays on its
     * previous mode.
     */
    static final String DOWN_ADD = "从云端中下载并添加入本地标记", DOWN_REPLACE = "从云端中下载并覆盖本地标记",
            UP_ADD = "将本地标记添加到云端", UP_REPLACE = "将本地标记覆盖到云端";
    /**
     * Bundle keys, in the same order as the lists passed to open(): index 0 markers, 1 lines, 2
     * tracks, 3 polygons.
     */
    static final String[] KEYS = {"markerList", "lineList", "guiList", "polygonList"};

    /**
     * Replaced in start() before every test; stored() reads user "ann"'s features from it.
     */
    CloudDataServlet server;
    /**
     * Instance fields, so JUnit builds them fresh for each test; tests rename them and change
     * their stateid between syncs to exercise updates of the same guid.
     */
    final FeatureServerDB marker = feature("0", "well"), line = feature("1", "river"),
            track = feature("2", "walk"), polygon = feature("3", "field");

    @Before
    public void start() throws Exception {
        EngineStore.reset();
        StubServer.start();
        server = new CloudDataServlet();
        StubServer.register(CloudDataServlet.HOST, server);
    }

    /**
     * Every feature gets the same three-point path and stateid "1"; the guid is the name in braces
     * with "-guid", e.g. "{well-guid}", which guids() later reads back from the main screen's
     * datasets.
     */
    static FeatureServerDB feature(String type, String name) {
        FeatureServerDB f = new FeatureServerDB();
        f.setGuid("{" + name + "-guid}");
        f.setFeaturetype(type);
        f.setFeaturename(name);
        f.setStateid("1");
        f.setPoints("116.1,39.1,0;116.2,39.2,0;116.3,39.1,0");
        return f;
    }

    /**
     * Arrays.asList alone is fixed-size and not the type the screen casts to, so the features are
     * copied into an ArrayList that can be put in a Bundle as Serializable.
     */
    static ArrayList<FeatureServerDB> list(FeatureServerDB... features) {
        return new ArrayList<>(Arrays.asList(features));
    }

    /**
     * lists must hold exactly four entries, matched by index to KEYS; fewer throws
     * IndexOutOfBoundsException. setup() runs create, start and resume, so the screen has read the
     * bundle when this returns.
     */
    static CouldActivity open(List<ArrayList<FeatureServerDB>> lists) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", "ann");
        bundle.putString("userPwd", "pw");
        for (int i = 0; i < 4; i++) {
            bundle.putSerializable(KEYS[i], lists.get(i));
        }
        return Robolectric.buildActivity(CouldActivity.class, new Intent().putExtra("couldBundle", bundle)).setup().get();
    }

    /**
     * Selects the mode by label, runs pending main-looper work so the selection is applied, and
     * clears old toasts so an earlier sync's toast cannot end the wait.
     */
    static void sync(CouldActivity screen, String mode) throws InterruptedException {
        Spinner spinner = screen.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (mode.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
        screen.findViewById(R.id.up_could).performClick();
        // The sync answers on another thread, so this polls up to 200 times with 25 ms sleeps
        // (about 5 s), idling the main looper each time so the toast can be posted.
        for (int i = 0; i < 200 && !"同步完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("同步完成", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gives "name/type/text" for each stored feature in the server's order, e.g. the track
     * uploaded with local type "2" reads back as "walk/1/guiLine".
     */
    List<String> stored() {
        List<String> names = new ArrayList<>();
        for (JsonObject f : server.features("ann")) {
            names.add(f.get("featurename").getAsString() + "/" + f.get("featuretype").getAsInt() + "/" + f.get("featuretext").getAsString());
        }
        return names;
    }

    /**
     * Gives "name/type" of local features using the local type strings, for comparing the lists
     * the result carries.
     */
    static List<String> names(List<FeatureServerDB> features) {
        List<String> names = new ArrayList<>();
        for (FeatureServerDB f : features) {
            names.add(f.getFeaturename() + "/" + f.getFeaturetype());
        }
        return names;
    }

    @Test
    public void uploadAddsOrUpdatesByGuidAndUploadReplaceKeepsTheUntickedKinds() throws Exception {
        // One feature of each kind; the expected server order puts the track before the line, and
        // maps local types 0,1,2,3 to server types 0,1,1,2, the track marked by its "guiLine"
        // text.
        CouldActivity screen = open(Arrays.asList(list(marker), list(line), list(track), list(polygon)));
        sync(screen, UP_ADD);
        assertEquals(Arrays.asList("well/0/", "walk/1/guiLine", "river/1/", "field/2/"), stored());

        // Same guid with a new name and stateid: the add mode updates that entry in place, so the
        // count stays at four.
        line.setFeaturename("river 2");
        line.setStateid("2");
        sync(screen, UP_ADD);
        assertEquals(Arrays.asList("well/0/", "walk/1/guiLine", "river 2/1/", "field/2/"), stored());

        // the unticked polygons stay on the server; the ticked kinds are replaced
        screen.findViewById(R.id.polygon_could).performClick();
        // The polygon is renamed but its kind is unticked, so the server keeps "field", now first,
        // while the ticked kinds are removed and uploaded again after it.
        polygon.setFeaturename("field 2");
        sync(screen, UP_REPLACE);
        assertEquals(Arrays.asList("field/2/", "well/0/", "walk/1/guiLine", "river 2/1/"), stored());

        // a name with '#', '&' or '%' reaches the server whole
        line.setFeaturename("river #2 & 50%");
        // The stateid changes again along with the name, as in the earlier update.
        line.setStateid("3");
        sync(screen, UP_ADD);
        assertEquals(Arrays.asList("field/2/", "well/0/", "walk/1/guiLine", "river #2 & 50%/1/"), stored());
    }

    @Test
    public void downloadAddsToOrReplacesTheTickedListsAndTheResultCarriesThem() throws Exception {
        // A separate screen first puts all four features on the server, replacing whatever was
        // there.
        sync(open(Arrays.asList(list(marker), list(line), list(track), list(polygon))), UP_REPLACE);
        FeatureServerDB local = feature("0", "shop");
        // The local side holds one marker that is not on the server and empty lists for the other
        // kinds.
        CouldActivity screen = open(Arrays.asList(list(local), list(), list(), list()));
        // Add mode appends server features after local ones and maps server types back, e.g. the
        // "guiLine" track of type 1 comes back into guiList as type 2.
        sync(screen, DOWN_ADD);
        Bundle result = result(screen);
        assertEquals(Arrays.asList("shop/0", "well/0"), names((List<FeatureServerDB>) result.getSerializable("markerList")));
        assertEquals(Arrays.asList("river/1"), names((List<FeatureServerDB>) result.getSerializable("lineList")));
        assertEquals(Arrays.asList("walk/2"), names((List<FeatureServerDB>) result.getSerializable("guiList")));
        assertEquals(Arrays.asList("field/3"), names((List<FeatureServerDB>) result.getSerializable("polygonList")));

        screen = open(Arrays.asList(list(local), list(), list(), list()));
        // Unticks lines before a replace, so lineList stays as passed in (empty) while markers are
        // replaced by the server's single one.
        screen.findViewById(R.id.line_could).performClick();
        sync(screen, DOWN_REPLACE);
        result = result(screen);
        // The result also carries the label of the mode that ran.
        assertEquals(DOWN_REPLACE, result.getString("msg"));
        assertEquals(Arrays.asList("well/0"), names((List<FeatureServerDB>) result.getSerializable("markerList")));
        assertEquals(Arrays.asList(), names((List<FeatureServerDB>) result.getSerializable("lineList")));

        // the main screen, with a user logged in, adds what the result carries to its datasets
        MainActivity main = AppStart.launch().main;
        // The same keys a successful login returns; the main screen needs a logged-in user before
        // it adds a sync result to its datasets.
        Bundle login = new Bundle();
        login.putString("msg", "登录成功！");
        login.putString("name", "ann");
        login.putString("password", "pw");
        shadowOf(main).receiveResult(new Intent(main, LoginAct.class), 1, new Intent().putExtra("otherBundle", login));
        // Lets the main screen finish handling the login before the sync result arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Delivers the replace screen's result with request code 0 and result code 1, as result()
        // asserts.
        shadowOf(main).callOnActivityResult(0, 1, shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // These match the last replace result: one marker, no lines, and the track and polygon
        // from the server.
        assertEquals(Arrays.asList("{well-guid}"), guids(MainActivity.markerDataset));
        assertEquals(Arrays.asList(), guids(MainActivity.lineDataset));
        assertEquals(Arrays.asList("{walk-guid}"), guids(MainActivity.featureDatasetQuaternary));
        assertEquals(Arrays.asList("{field-guid}"), guids(MainActivity.polygonDataset));

        // a download that fails leaves the ticked lists as they were
        StubServer.register(CloudDataServlet.HOST, exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        screen = open(Arrays.asList(list(local), list(), list(), list()));
        sync(screen, DOWN_REPLACE);
        // The failed replace leaves the local marker list as it was passed in.
        assertEquals(Arrays.asList("shop/0"), names((List<FeatureServerDB>) result(screen).getSerializable("markerList")));
    }

    /**
     * Reads each feature's "LSVA_UUID" field, which holds the guid a FeatureServerDB carried into
     * the dataset.
     */
    static List<String> guids(LSJFeatureDataset dataset) {
        List<String> guids = new ArrayList<>();
        LSJFeatures all = dataset.getAllFeatures(false);
        for (int i = 0; i < all.GetCount(); i++) {
            guids.add(all.GetAt(i).getValue("LSVA_UUID").getString());
        }
        return guids;
    }

    @Test
    public void accountButtonOpensThePageListingTheCloudFeatures() throws Exception {
        CouldActivity screen = open(Arrays.asList(list(marker), list(line), list(), list()));
        sync(screen, UP_ADD);
        screen.findViewById(R.id.could_info).performClick();
        // Robolectric only records the intent the button started, so the info page is built from
        // it by hand.
        CouldInfo page = Robolectric.buildActivity(CouldInfo.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView names = page.findViewById(R.id.could_info_list);
        // The page fills its list asynchronously, so this polls for the adapter for about 5 s,
        // idling the main looper between polls.
        for (int i = 0; i < 200 && names.getAdapter() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The rows follow the server's order of the two uploaded features.
        assertEquals("well", names.getAdapter().getItem(0));
        assertEquals("river", names.getAdapter().getItem(1));
    }

    /** Leaves the screen by its back button; the main screen reads request 0, result 1, "otherBundle". */
    static Bundle result(CouldActivity screen) {
        screen.findViewById(R.id.could_back).performClick();
        // The button must finish the screen; otherwise the result would never reach the main
        // screen.
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        Bundle bundle = shadowOf(screen).getResultIntent().getBundleExtra("otherBundle");
        assertTrue(bundle.getBoolean("isCould"));
        return bundle;
    }
}
