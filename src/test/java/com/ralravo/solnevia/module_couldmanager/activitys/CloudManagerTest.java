/*
 * Runs the cloud manager's MainActivity with the looper paused, so main-thread work runs only when
 * a test idles it while the app's own threads talk over HTTP to CloudServer registered on
 * StubServer. waitFor() is the shared pump: it advances the main looper and sleeps in turns until
 * a condition holds. Helpers open the host, switch tabs, read the names a RecyclerView shows, tap
 * rows and swipe menus, and answer dialogs. Each test then checks the server's nodes, shares and
 * sessions, or the files and LitePal rows written on the device. setUp() clears the server, the
 * static guids and installs an uncaught-exception collector that noThreadDied() checks after every
 * test.
 */
package com.ralravo.solnevia.module_couldmanager.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.cloud.fragment.LayerFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ralravo.locaspacepro.viewer.ScreenWait;
import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.beans.DownloadBean;
import com.ralravo.solnevia.module_uitls.downloaduitl.DownloadManager;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.httpuitl.HttpUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import qrcode.QrCodeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.CloudServer;
import stub.server.StubServer;

/**
 * The cloud manager as the main screen opens it (an Intent to the host with userName and
 * passWord), each job worked through its screens while the app's threads talk to the cloud
 * stand-in server; checked against what the server then holds or what the app writes locally.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudManagerTest {

    /**
     * Created in setUp() with password "pw", which open() uses by default.
     */
    private CloudServer.User alice;
    private ActivityController<MainActivity> controller;
    private MainActivity host;
    /**
     * The LSVLayer folder's guid, copied from MainActivity.layerGuid once the login has built the
     * tree.
     */
    private String layer;

    /**
     * Filled from the default uncaught-exception handler, which runs on whichever thread died, so
     * it uses a thread-safe list.
     */
    private final List<Throwable> died = new CopyOnWriteArrayList<>();

    @After
    public void noThreadDied() {
        // The list of collected exceptions is the failure message, so a dead background thread
        // shows its stack traces.
        assertEquals(died.toString(), 0, died.size());
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // an exception that ends one of the app's threads would end the app
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        // Reset before adding alice, so the user's guid and tree belong to this test only.
        CloudServer.reset();
        alice = CloudServer.addUser("alice", "pw");
        // the main screen makes its data folder before it opens the cloud
        appData("").mkdirs();
        // Cleared so open() waits for this test's login to set them instead of reading the
        // previous test's values.
        MainActivity.layerGuid = null;
        MainActivity.plotGuid = null;
    }

    /**
     * Tries up to 400 times, each advancing the paused main looper by 20 ms and then sleeping 10
     * ms of real time so background threads and the server make progress; the final assert fails
     * the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the host the way the main screen starts it, with "userName" and "passWord" extras,
     * and keeps the controller so tests can pause, stop or destroy it.
     */
    private MainActivity open(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("userName", "alice").putExtra("passWord", password);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        host = controller.get();
        return host;
    }

    /** The host once the tree is there and the plot tab (the first) has loaded it. */
    private MainActivity open() {
        open("pw");
        // plotGuid is the last value the login sets, and fileOperator must exist before file
        // actions work.
        waitFor(() -> MainActivity.plotGuid != null && host.fileOperator != null);
        layer = MainActivity.layerGuid;
        return host;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected screen, since Robolectric only records
        // started activities and the test then builds them itself.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends View> T view(int id) {
        // Views inside tab fragments exist only after the fragment is inflated, so this waits for
        // the id first.
        waitFor(() -> host.findViewById(id) != null);
        return host.findViewById(id);
    }

    private RecyclerView tab(int index, int id) {
        // Fragments are found by the tab's title as tag; the wait covers both adding the fragment
        // and creating its view.
        host.tabHost.getTabWidget().getChildAt(index).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(host.tabTitles[index]) != null
                && host.getSupportFragmentManager().findFragmentByTag(host.tabTitles[index]).getView() != null);
        return host.getSupportFragmentManager().findFragmentByTag(host.tabTitles[index]).getView().findViewById(id);
    }

    /** The names the rows show, or null while the list is not laid out after a change. */
    private static String shown(RecyclerView list, int nameId) {
        // -1 stands for a list without an adapter, so shown() returns null until one is set.
        int count = list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
        // Pending updates, a requested layout or a child count different from the item count mean
        // the rows on screen are stale; this assumes every row fits on screen at once.
        if (count < 0 || list.hasPendingAdapterUpdates() || list.isLayoutRequested() || list.getChildCount() != count) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                return null;
            }
            // Rows are joined by commas, so an empty list reads "" and the names must not contain
            // commas.
            out.append(i == 0 ? "" : ",").append(((TextView) holder.itemView.findViewById(nameId)).getText());
        }
        return out.toString();
    }

    /** Waits until the rows show the names (as the list shows them, without ".zip"). */
    private static void shows(RecyclerView list, int nameId, String names) {
        waitFor(() -> names.equals(shown(list, nameId)));
    }

    private static void shows(RecyclerView list, String names) {
        shows(list, R.id.item_name, names);
    }

    /** The names of the rows, once there are count of them. */
    private static String names(RecyclerView list, int count) {
        // Waits until the list is laid out with exactly count rows, for tests that don't know the
        // order the rows come in.
        waitFor(() -> shown(list, R.id.item_name) != null && list.getAdapter().getItemCount() == count);
        return shown(list, R.id.item_name);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if that position has no view holder, so callers first wait
        // with shows() or names().
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void check(RecyclerView list, int position) {
        // Ticks the row through its check area; tapping the whole row is tested separately
        // because, for a folder, it opens it.
        row(list, position).findViewById(R.id.item_check_linear).performClick();
    }

    private static void menu(RecyclerView list, int position, String item) {
        ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(position);
        ScreenWait.find(row(list, position), TextView.class, item).performClick();
    }

    /** Types text into the latest dialog's field (when given) and presses its button. */
    private static void answerDialog(String text, String button) {
        // Always uses the newest dialog, so callers must answer right after the click that shows
        // it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (text != null) {
            ScreenWait.find(dialog, EditText.class, null).setText(text);
        }
        ScreenWait.find(dialog, Button.class, button).performClick();
    }

    /**
     * One entry of size zero bytes, e.g. zip("big.lrp", 300000) for the download that is held back
     * and paused.
     */
    public static byte[] zip(String entry, int size) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[size]);
        }
        return bytes.toByteArray();
    }

    private static File appData(String name) {
        // Environment's external storage under Robolectric, the folder where the app reads and
        // writes per-user text files.
        return new File(Environment.getExternalStorageDirectory(), "SolneVia/AppData/" + name);
    }

    @Test
    public void loginSetsUpTheTreeOnceAndShowsTheStorage() {
        // A fresh user has no tree, so this login creates it: one root node with the layer and
        // plot folders.
        open();
        CloudServer.Node root = CloudServer.children(alice.guid).get(0);
        assertEquals("LSVRoot", root.nodeName);
        assertEquals(layer, CloudServer.child(root.guid, "LSVLayer").guid);
        // Node types used throughout: 1 layer folder, 2 file, 3 plot folder, 4 feature.
        assertEquals(1, CloudServer.child(root.guid, "LSVLayer").nodeType);
        assertEquals(MainActivity.plotGuid, CloudServer.child(root.guid, "LSVPlot").guid);
        assertEquals(3, CloudServer.child(root.guid, "LSVPlot").nodeType);
        assertEquals(4, host.tabHost.getTabWidget().getChildCount());
        // The storage bar shows a 1G limit and 0.0B used while alice has no files.
        waitFor(() -> "1G".equals(host.progressView.mProgressMaxSize) && "0.0B".equals(host.progressView.mProgressCurrentSize));

        controller.pause().stop().destroy();
        // A second login must find the tree instead of making another: still one root, which still
        // has exactly two children.
        open();
        assertEquals(layer, MainActivity.layerGuid);
        assertEquals(1, CloudServer.children(alice.guid).size());
        assertEquals(2, CloudServer.children(root.guid).size());

        controller.pause().stop().destroy();
        open("wrong");
        waitFor(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the tabs unbuilt, so tabHost stays null.
        assertNull(host.tabHost);

        // a password with signs that mean something in a URL
        controller.pause().stop().destroy();
        // Registers alice again with a password full of characters that are special in a URL.
        CloudServer.addUser("alice", "p#&+ %w");
        // Cleared so the wait below sees this login's plot guid, not the previous one.
        MainActivity.plotGuid = null;
        open("p#&+ %w");
        // until the login's thread has set up the whole tree: left running, it would set the
        // static guids after the next test's setUp has cleared them
        waitFor(() -> host.tabHost != null && MainActivity.plotGuid != null);
    }

    @Test
    public void browseSortAndTheRenamingOfRepeatedNames() {
        open();
        // A folder holding one file, plus three files at the layer root, added on the server after
        // the login.
        CloudServer.Node roads = CloudServer.add(layer, "roads", 1, null);
        CloudServer.add(roads.guid, "town.lrp.zip", 2, new byte[10]);
        CloudServer.add(layer, "水系.lrp.zip", 2, new byte[20]);
        CloudServer.add(layer, "2021.shp.zip", 2, new byte[5]);
        CloudServer.add(layer, "2020.shp.zip", 2, new byte[6]);
        RecyclerView list = tab(1, R.id.main_draw_recycler);
        // The first load lists the nodes in the order they were added.
        shows(list, "roads,水系.lrp,2021.shp,2020.shp");
        // The first and second press of the sort tool each give the order asserted after them.
        host.findViewById(R.id.layer_tool1).performClick();
        shows(list, "水系.lrp,roads,2020.shp,2021.shp");
        host.findViewById(R.id.layer_tool1).performClick();
        shows(list, "水系.lrp,roads,2021.shp,2020.shp");

        // Row 1 is "roads" in the order the second sort gave.
        row(list, 1).performClick();
        shows(list, "town.lrp");
        assertEquals("roads", ((TextView) host.findViewById(R.id.main_top_title)).getText());
        host.findViewById(R.id.main_top_back).performClick();
        // Back to the root reloads it in the server's order; the sort chosen earlier is not
        // applied.
        shows(list, "roads,水系.lrp,2021.shp,2020.shp");
        assertEquals(View.GONE, host.topToolsLayout.getVisibility());

        // a name given twice: the later one gets the time appended, on the server too
        CloudServer.add(layer, "2020.shp.zip", 2, new byte[7]);
        // A back at the root reloads it, and the reload finds the repeated name.
        host.findViewById(R.id.main_top_back).performClick();
        // The later node gets "_" and digits appended, while the first one keeps its name.
        waitFor(() -> CloudServer.children(layer).get(4).nodeName.matches("2020\\.shp\\.zip_\\d+"));
        assertEquals("2020.shp.zip", CloudServer.children(layer).get(3).nodeName);
        shows(list, "roads,水系.lrp,2021.shp,2020.shp," + CloudServer.children(layer).get(4).nodeName.replace(".zip", ""));
    }

    @Test
    public void newFolderSearchRenameAndDelete() {
        open();
        // 2048 bytes is what makes the storage bar show "2KB" below.
        CloudServer.add(layer, "old.lrp.zip", 2, new byte[2048]);
        RecyclerView list = tab(1, R.id.main_draw_recycler);
        shows(list, "old.lrp");
        waitFor(() -> "2KB".equals(host.progressView.mProgressCurrentSize));

        // a tapped file row is checked, not opened: the new folder still goes to the root
        row(list, 0).performClick();
        host.findViewById(R.id.layer_tool2).performClick();
        // The dialog's text field takes the folder name and its confirm button creates the folder.
        answerDialog("maps", "确定");
        waitFor(() -> CloudServer.child(layer, "maps") != null);
        // The new folder has the layer-folder type.
        assertEquals(1, CloudServer.child(layer, "maps").nodeType);
        shows(list, "old.lrp,maps");

        // only the name before the suffixes is typed
        menu(list, 0, "重命名");
        // Only "new" is typed, and the server name becomes "new.lrp.zip", with both suffixes kept
        // from the old name.
        answerDialog("new", "确定");
        waitFor(() -> CloudServer.child(layer, "new.lrp.zip") != null);
        shows(list, "new.lrp,maps");

        host.findViewById(R.id.layer_tool4).performClick();
        ((EditText) host.findViewById(R.id.layer_search_key)).setText("ne");
        host.findViewById(R.id.layer_search_helper).performClick();
        shows(list, "new.lrp");
        // Closing the search reloads the full root list.
        host.findViewById(R.id.layer_search_delete).performClick();
        shows(list, "new.lrp,maps");

        check(list, 0);
        // A checked row shows the bottom tool bar that holds delete.
        assertEquals(View.VISIBLE, host.bottomToolsLayout.getVisibility());
        host.findViewById(R.id.main_delete).performClick();
        waitFor(() -> CloudServer.child(layer, "new.lrp.zip") == null);
        shows(list, "maps");
        // The used storage goes back to 0.0B once the only file is gone.
        waitFor(() -> "0.0B".equals(host.progressView.mProgressCurrentSize));
    }

    /** After back from a folder, or closing a search that opened one, a new folder goes to the root. */
    @Test
    public void newFolderAfterBackOrSearchGoesToTheRoot() {
        open();
        // A single empty folder, enough to open and leave.
        CloudServer.add(layer, "roads", 1, null);
        RecyclerView list = tab(1, R.id.main_draw_recycler);
        shows(list, "roads");
        // a back at the root first leaves the opened folder's back on the root branch
        host.findViewById(R.id.main_top_back).performClick();
        LayerFragment layers = (LayerFragment) host.getSupportFragmentManager().findFragmentByTag(host.tabTitles[1]);
        // Waits for the reload that back started, so the row click below lands on a loaded list.
        waitFor(() -> !layers.isLoading);
        row(list, 0).performClick();
        shows(list, "");
        host.findViewById(R.id.main_top_back).performClick();
        shows(list, "roads");
        // After going into "roads" and back, a new folder goes to the root, not into "roads".
        host.findViewById(R.id.layer_tool2).performClick();
        answerDialog("maps", "确定");
        shows(list, "roads,maps");

        host.findViewById(R.id.layer_tool4).performClick();
        ((EditText) host.findViewById(R.id.layer_search_key)).setText("roads");
        host.findViewById(R.id.layer_search_helper).performClick();
        shows(list, "roads");
        // Opens the folder found by the search before the search is closed.
        row(list, 0).performClick();
        shows(list, "");
        host.findViewById(R.id.layer_search_delete).performClick();
        shows(list, "roads,maps");
        host.findViewById(R.id.layer_tool2).performClick();
        answerDialog("plans", "确定");
        shows(list, "roads,maps,plans");
        // All three folders are direct children of the layer folder; none landed inside "roads".
        assertEquals(3, CloudServer.children(layer).size());
    }

    /**
     * The cloud server, but with a server error for the requests whose path starts with failPath,
     * and, once refuse is counted down, for the loads of the folder guid (each counts refused down).
     */
    private static void serveFailing(String failPath, String guid, CountDownLatch refuse, CountDownLatch refused) {
        StubServer.register(CloudServer.HOST, exchange -> {
            // The raw query is checked for the guid as sent, with no decoding.
            String query = exchange.getRequestURI().getRawQuery();
            // A folder load is refused only after refuse reaches zero, so earlier loads of the
            // same folder still succeed.
            boolean load = StubServer.path(exchange).startsWith("/lsvcloud/queryChildNode") && query != null
                    && query.contains(guid) && refuse.getCount() == 0;
            if (StubServer.path(exchange).startsWith(failPath) || load) {
                // A 500 with an HTML page, so the app meets a body it can't parse as well as a bad
                // status.
                byte[] page = "<html>Internal Server Error</html>".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
                if (load) {
                    // Counted after the response is closed, so a waiter sees the refusal only
                    // after the app has its answer.
                    refused.countDown();
                }
            } else {
                // Everything else goes to a new CloudServer handler, which serves the nodes the
                // test added.
                new CloudServer().handle(exchange);
            }
        });
    }

    /**
     * In "inner", showing "deep": up a level, whose load the server refuses once refuse is counted
     * down (it counts refused down), then into "deep" and back: the list is left at "inner" again.
     */
    private void upWithAFailedLoadThenDownAndUp(RecyclerView list, CountDownLatch refuse, CountDownLatch refused) throws InterruptedException {
        shows(list, "deep");
        // From here the next load of the parent folder fails.
        refuse.countDown();
        host.onBackPressed();
        // Waits until the server has refused the parent's load.
        waitFor(() -> refused.getCount() == 0);
        // Gives the app's thread time to handle the error before the main looper runs what it
        // posted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The list still shows "deep", so row 0 opens it and the empty folder shows.
        row(list, 0).performClick();
        shows(list, "");
        // Back twice within half a second leaves the screen, so this waits past that before
        // pressing back again.
        Thread.sleep(600);
        host.onBackPressed();
        // The back lands on "inner" again, the failed load having left the way back unchanged.
        shows(list, "deep");
    }

    @Test
    public void aFailedRequestIsToldAndLeavesTheList() throws Exception {
        open();
        CloudServer.add(layer, "old.lrp.zip", 2, new byte[20]);
        CloudServer.Node roads = CloudServer.add(layer, "roads", 1, null);
        CloudServer.add(CloudServer.add(roads.guid, "inner", 1, null).guid, "deep", 1, null);
        RecyclerView list = tab(1, R.id.main_draw_recycler);
        shows(list, "old.lrp,roads");
        // Both counters start at one; refuse is counted down only inside
        // upWithAFailedLoadThenDownAndUp.
        CountDownLatch refuse = new CountDownLatch(1), refused = new CountDownLatch(1);
        // Node removal always fails from here, and loads of "roads" fail once armed.
        serveFailing("/lsvcloud/removeNode", roads.guid, refuse, refused);
        menu(list, 0, "删除");
        // The app tells the user of the failure and leaves both the list and the server node
        // unchanged.
        waitFor(() -> "删除文件失败".equals(ShadowToast.getTextOfLatestToast()));
        shows(list, "old.lrp,roads");
        assertTrue(CloudServer.child(layer, "old.lrp.zip") != null);

        // a failed load up a level leaves the way back as it was (once the tab's first loads are in)
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 1).performClick();
        shows(list, "inner");
        // In "roads" the only row is "inner"; opening it shows "deep", the state the helper
        // expects.
        row(list, 0).performClick();
        upWithAFailedLoadThenDownAndUp(list, refuse, refused);
    }

    @Test
    public void downloadPauseResumeKeepDeleteAndAddToTheMap() throws Exception {
        open();
        // The archive entry sits in "export/", yet the test expects the file at "roads/roads.lrp"
        // under the download folder.
        byte[] roadsZip = zip("export/roads.lrp", 5000);
        CloudServer.Node roads = CloudServer.add(layer, "roads.lrp.zip", 2, roadsZip);
        CloudServer.Node big = CloudServer.add(layer, "big.lrp.zip", 2, zip("big.lrp", 300000));
        CloudServer.add(layer, "town.shp.zip", 2, zip("town.shp", 100));
        // the big file's ranges are held until the gate opens
        CountDownLatch gate = new CountDownLatch(1);
        StubServer.register(CloudServer.HOST, exchange -> {
            // Only ranged requests for the big file wait; the others are served at once.
            if (exchange.getRequestURI().getQuery() != null && exchange.getRequestURI().getQuery().contains(big.guid)
                    && exchange.getRequestHeaders().getFirst("Range") != null) {
                try {
                    // Holds that request for at most 10 s, or until the gate opens.
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            new CloudServer().handle(exchange);
        });
        RecyclerView list = tab(1, R.id.main_draw_recycler);
        shows(list, "roads.lrp,big.lrp,town.shp");
        check(list, 0);
        check(list, 1);
        // Starts downloads for the two checked files.
        host.findViewById(R.id.main_download).performClick();
        RecyclerView transfers = view(R.id.download_recycler);
        File download = new File(Environment.getExternalStorageDirectory(), "SolneVia/Download");
        waitFor(() -> new File(download, "roads/roads.lrp").exists());
        // The small file completes while the big one is still held at the server.
        shows(transfers, R.id.item_download_title, "roads.lrp,big.lrp");
        shows(transfers, R.id.item_download_state, "完成,下载中");

        // Adding a finished download to the map appends its path and a comma to the user's
        // "alice.txt".
        row(transfers, 0).findViewById(R.id.item_download_finish).performClick();
        assertEquals(new File(download, "roads/roads.lrp").getPath() + ",",
                new String(Files.readAllBytes(appData("alice.txt").toPath()), StandardCharsets.UTF_8));

        // Builds the big file's URL with the same call the app uses, with both other arguments
        // empty, so the manager can be queried by it.
        String bigUrl = CouldServlet.downloadFile(big.guid, "", "");
        assertTrue(DownloadManager.getInstance().isDownloadingAlone(bigUrl));
        // The row's button pauses a running download.
        row(transfers, 1).findViewById(R.id.item_download_button).performClick();
        assertFalse(DownloadManager.getInstance().isDownloadingAlone(bigUrl));
        shows(transfers, R.id.item_download_state, "完成,暂停中");
        // Releases the held request so its thread can finish after the pause.
        gate.countDown();

        // another download leaves the paused one paused
        RecyclerView again = tab(1, R.id.main_draw_recycler);
        // Back on the layer tab the three files are listed again.
        shows(again, "roads.lrp,big.lrp,town.shp");
        check(again, 2);
        host.findViewById(R.id.main_download).performClick();
        shows(transfers, R.id.item_download_state, "完成,暂停中,完成");
        // Starting another download does not resume the paused one.
        assertFalse(DownloadManager.getInstance().isDownloadingAlone(bigUrl));

        // the list is kept across runs, the paused row too, and resumes there
        controller.pause().stop().destroy();
        // Destroying the host saved all three transfer rows with LitePal.
        assertEquals(3, DataSupport.findAll(DownloadBean.class).size());
        open();
        // Tab 2 lists the transfers restored from the saved rows.
        RecyclerView restored = tab(2, R.id.download_recycler);
        shows(restored, R.id.item_download_state, "完成,暂停中,完成");
        // The same button resumes the paused download, this time to completion.
        row(restored, 1).findViewById(R.id.item_download_button).performClick();
        waitFor(() -> new File(download, "big/big.lrp").exists());
        shows(restored, R.id.item_download_state, "完成,完成,完成");
        // The extracted file has the full 300000 bytes.
        assertEquals(300000, new File(download, "big/big.lrp").length());

        menu(restored, 0, "删除");
        shows(restored, R.id.item_download_title, "big.lrp,town.shp");
        // Deleting a transfer removes its extracted folder and its saved row.
        assertFalse(new File(download, "roads").exists());
        assertNull(DataSupport.where("guid=?", roads.guid).findFirst(DownloadBean.class));

        // the next close updates the kept rows by guid, adding none
        controller.pause().stop().destroy();
        // Rows already saved are updated by guid: two remain, and the big file's row is marked
        // finished.
        assertEquals(2, DataSupport.findAll(DownloadBean.class).size());
        assertTrue(DataSupport.where("guid=?", big.guid).findFirst(DownloadBean.class).isFinished());
    }

    @Test
    public void shareWithItsCodeAndListAndCancelMyShares() throws Exception {
        open();
        CloudServer.add(layer, "roads.lrp.zip", 2, new byte[10]);
        CloudServer.add(layer, "town.lrp.zip", 2, new byte[10]);
        CloudServer.Node gone = CloudServer.add(layer, "gone.lrp.zip", 2, new byte[10]);
        RecyclerView list = tab(1, R.id.main_draw_recycler);
        shows(list, "roads.lrp,town.lrp,gone.lrp");
        // Each pass ticks one row and shares it, waiting until the server holds one more share and
        // a screen has been started for a result.
        for (int i = 0; i < 3; i++) {
            check(list, i);
            host.findViewById(R.id.main_share).performClick();
            int shares = i + 1;
            waitFor(() -> CloudServer.SHARES.size() == shares && shadowOf(host).peekNextStartedActivityForResult() != null);
            if (i < 2) {
                // The screens started by the first two shares are dropped; the third one's intent
                // is kept for the checks below.
                shadowOf(host).getNextStartedActivityForResult();
            }
        }
        CloudServer.Share roadsShare = CloudServer.SHARES.values().iterator().next();
        // The first share holds only the roads node.
        assertEquals(Arrays.asList(CloudServer.child(layer, "roads.lrp.zip").guid), roadsShare.nodeGuids);
        // The share length, share type and object type as the server received them.
        assertEquals(Arrays.asList("0", "1", "2"), Arrays.asList(roadsShare.sharelength, roadsShare.shareType, roadsShare.shareObjectType));

        // the code as a QR image, copied by a tap, and the share sheet
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        DataShareActivity share = start(DataShareActivity.class, started);
        String code = started.getStringExtra("shareCode");
        // The QR image is set asynchronously, so this waits for a drawable.
        waitFor(() -> share.qrImageView.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) share.qrImageView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the shown bitmap, which must hold exactly the share code the intent
        // carried.
        assertEquals(code, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        share.findViewById(R.id.shareData_shareCode).performClick();
        assertEquals("分享码已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // Confirming opens the share sheet; tapping one of its targets closes it.
        share.findViewById(R.id.shareData_ensure).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.qq).performClick();
        waitFor(() -> !sheet.isShowing());

        // cancel goes to my shares; a share whose nodes are gone is cancelled there
        CloudServer.NODES.remove(gone.guid);
        share.findViewById(R.id.shareData_cancel).performClick();
        // Passes the share screen's result back to the host as Robolectric would, which moves the
        // host to tab 3.
        shadowOf(host).receiveResult(started, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        assertEquals(3, host.tabHost.getCurrentTab());
        RecyclerView mine = view(R.id.item_shareFragment_recycler);
        waitFor(() -> mine.getAdapter() != null);
        shows(mine, R.id.item_share_name, "roads.lrp,town.lrp");
        // Loading my shares cancelled the share whose node was gone, leaving two.
        assertEquals(2, CloudServer.SHARES.size());
        assertEquals("分享中", ((TextView) row(mine, 0).findViewById(R.id.item_share_state)).getText());
        assertEquals(roadsShare.shareCode, ((TextView) row(mine, 0).findViewById(R.id.item_share_shareCode)).getText());

        // Cancels the town share from its row's swipe menu.
        menu(mine, 1, "取消分享");
        waitFor(() -> CloudServer.SHARES.size() == 1);
        shows(mine, R.id.item_share_name, "roads.lrp");
        row(mine, 0).findViewById(R.id.item_share_check).performClick();
        // A checked share shows the share tool bar, whose button cancels the checked shares.
        assertEquals(View.VISIBLE, host.shareToolsLayout.getVisibility());
        host.findViewById(R.id.main_cancelShare).performClick();
        waitFor(() -> CloudServer.SHARES.isEmpty());
        shows(mine, R.id.item_share_name, "");
    }

    @Test
    public void receiveAShareByScanOrCodeAndSaveACopy() {
        CloudServer.User bob = CloudServer.addUser("bob", "pw");
        // A layer folder with one file, and a plot folder with one feature, both owned by bob and
        // shared under one code.
        CloudServer.Node survey = CloudServer.add(bob.guid, "survey", 1, null);
        CloudServer.Node well = CloudServer.add(survey.guid, "well.lrp.zip", 2, new byte[] {1, 2, 3});
        CloudServer.Node route = CloudServer.add(bob.guid, "route", 3, null);
        CloudServer.add(route.guid, "peak", 4, null);
        String code = CloudServer.share(bob.guid, survey.guid, route.guid).shareCode;
        // Alice logs in after bob's share exists.
        open();
        CloudServer.Node inbox = CloudServer.add(layer, "inbox", 1, null);

        // from the layer tab, scanned: the layers of the share, saved into a layer folder
        shows(tab(1, R.id.main_draw_recycler), "inbox");
        // Granted before the scan button, since that screen uses the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.findViewById(R.id.layer_tool3).performClick();
        ShareActivity scanned = start(ShareActivity.class, shadowOf(host).getNextStartedActivity());
        // Feeds a generated QR image of the code straight to the scanner's decoder instead of
        // camera frames.
        scanned.cameraFragment.decodeFrame(QrCodeUtil.createQrCodeWithLogo(code, 400, 400, null));
        waitFor(scanned::isFinishing);
        // The scanner finishes and starts the info screen, which the test builds from that intent.
        ShareInfoActivity info = start(ShareInfoActivity.class, shadowOf(scanned).getNextStartedActivity());
        // Opened from the layer tab, the info screen lists only the shared layer folder, not the
        // plot folder.
        shows(info.recyclerView, "survey");
        row(info.recyclerView, 0).performClick();
        shows(info.recyclerView, "well.lrp");
        check(info.recyclerView, 0);
        info.findViewById(R.id.save_resave).performClick();
        Intent saveIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        ShareSaveActivity save = start(ShareSaveActivity.class, saveIntent);
        // The destination picker lists alice's layer folders.
        shows(save.recyclerView, "inbox");
        check(save.recyclerView, 0);
        save.findViewById(R.id.save_resave).performClick();
        waitFor(save::isFinishing);
        CloudServer.Node copy = CloudServer.child(inbox.guid, "well.lrp.zip");
        // The copy belongs to alice and has the same bytes as bob's file.
        assertEquals(alice.guid, copy.userGuid);
        assertArrayEquals(well.bytes, copy.bytes);
        shadowOf(info).receiveResult(saveIntent, shadowOf(save).getResultCode(), null);
        // Receiving the save screen's result finishes the info screen.
        assertTrue(info.isFinishing());

        // from the plot tab, typed: the plots of the share, saved into the plot folder
        tab(0, R.id.main_draw_recycler);
        host.findViewById(R.id.layer_tool3).performClick();
        ShareActivity typed = start(ShareActivity.class, shadowOf(host).getNextStartedActivity());
        // Switches the share screen to typing the code; the code field only appears after that.
        typed.findViewById(R.id.share_editshare).performClick();
        waitFor(() -> typed.findViewById(R.id.share_codeedit) != null);
        ((EditText) typed.findViewById(R.id.share_codeedit)).setText(code);
        typed.findViewById(R.id.share_codecommit).performClick();
        waitFor(typed::isFinishing);
        ShareInfoActivity plots = start(ShareInfoActivity.class, shadowOf(typed).getNextStartedActivity());
        // From the plot tab only the shared plot folder is listed.
        shows(plots.recyclerView, "route");
        check(plots.recyclerView, 0);
        plots.findViewById(R.id.save_resave).performClick();
        ShareSaveActivity plotSave = start(ShareSaveActivity.class, shadowOf(plots).getNextStartedActivityForResult().intent);
        // alice has no plot folders, so nothing is checked and the save goes to LSVPlot itself.
        shows(plotSave.recyclerView, "");
        plotSave.findViewById(R.id.save_resave).performClick();
        waitFor(plotSave::isFinishing);
        // The plot folder is copied with its feature under alice's LSVPlot.
        assertEquals("peak", CloudServer.children(CloudServer.child(MainActivity.plotGuid, "route").guid).get(0).nodeName);
    }

    @Test
    public void moveCheckedNodesIntoAFolder() {
        open();
        CloudServer.Node town = CloudServer.add(layer, "town.lrp.zip", 2, new byte[10]);
        CloudServer.Node dest = CloudServer.add(layer, "dest", 1, null);
        RecyclerView list = tab(1, R.id.main_draw_recycler);
        shows(list, "town.lrp,dest");
        check(list, 0);
        host.findViewById(R.id.main_move).performClick();
        // Stops the host as if the picker screen had opened in front of it.
        controller.pause().stop();
        Intent moveIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The picker is told it is moving nodes rather than saving a shared copy.
        assertTrue(moveIntent.getBooleanExtra("move", false));
        ShareSaveActivity save = start(ShareSaveActivity.class, moveIntent);
        shows(save.recyclerView, "dest");
        check(save.recyclerView, 0);
        save.findViewById(R.id.save_resave).performClick();
        waitFor(save::isFinishing);
        // The town node now has the destination folder as its parent.
        assertEquals(dest.guid, CloudServer.NODES.get(town.guid).parentGuid);
        shadowOf(host).receiveResult(moveIntent, shadowOf(save).getResultCode(), null);
        // Restarting the host reloads the root, where only "dest" is left.
        controller.start().resume();
        shows(list, "dest");
    }

    /**
     * A one-element JSON array with every feature field; the hand-off file joins such arrays with
     * "#lsv#".
     */
    private static String feature(String guid, String name, String type) {
        return "[{\"guid\":\"{" + guid + "}\",\"stateid\":\"s\",\"featurename\":\"" + name + "\",\"featuretext\":\"t\","
                + "\"featuretype\":\"" + type + "\",\"points\":\"120.315,35.156\",\"description\":\"d\",\"iconurl\":\"\","
                + "\"altitudemode\":\"0\",\"fillcolor\":\"#ff00ff00\",\"outcolor\":\"#ff0000ff\",\"linewidth\":\"2\","
                + "\"linetype\":\"1\",\"fontsize\":\"20\",\"font\":\"f\",\"iconscale\":\"1\",\"textscale\":\"1\",\"visibility\":\"true\"}]";
    }

    @Test
    public void plotTabUploadsTheHandOffAndSavesPlotsForTheMap() throws Exception {
        File handOff = appData("alicejson.txt");
        // Four groups in order: one point of type 0, none, one area of type 3 and one track of
        // type 2.
        Files.write(handOff.toPath(), (feature("p1", "well", "0") + "#lsv#[]#lsv#" + feature("a1", "field", "3")
                + "#lsv#" + feature("t1", "walk", "2")).getBytes(StandardCharsets.UTF_8));
        open();
        // Opening the host uploads the hand-off and deletes the file.
        assertFalse(handOff.exists());
        String plot = MainActivity.plotGuid;
        CloudServer.add(plot, "empty", 3, null);
        // The plot tab is the first tab, so its list is already on screen.
        RecyclerView list = view(R.id.main_draw_recycler);

        host.findViewById(R.id.up_load_button).performClick();
        // The upload dialog shows the local features as a tree in this ListView.
        ListView tree = ShadowDialog.getLatestDialog().findViewById(R.id.pop_listview);
        tree.performItemClick(null, 3, 3);   // 标面
        // The tree's views are fetched from the adapter and their check boxes clicked, since the
        // dialog's list is not laid out.
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.id_treeNode_check).performClick();   // 标点 and its point
        tree.getAdapter().getView(4, null, tree).findViewById(R.id.id_treeNode_check).performClick();   // field
        answerDialog(null, "上传");
        // The existing "empty" folder plus the two uploaded features.
        waitFor(() -> CloudServer.children(plot).size() == 3);
        // The area uploads as server type "2" and the point as "0", stored as feature nodes of
        // type 4 with their points unchanged.
        assertEquals("2", CloudServer.child(plot, "field").feature.get("featuretype"));
        assertEquals("0", CloudServer.child(plot, "well").feature.get("featuretype"));
        assertEquals(4, CloudServer.child(plot, "well").nodeType);
        assertEquals("120.315,35.156", CloudServer.child(plot, "well").feature.get("points"));
        // Rows come in an order the test doesn't fix, so later steps find them by name.
        String uploaded = names(list, 3);
        // a new upload dialog starts with nothing ticked
        host.findViewById(R.id.up_load_button).performClick();
        answerDialog(null, "上传");
        // The new dialog has nothing ticked, so upload only shows this toast.
        assertEquals("当前无需要上传的数据", ShadowToast.getTextOfLatestToast());

        // a tapped feature row is not opened (tapped twice, it ends unchecked): the new folder still goes to LSVPlot
        int well = Arrays.asList(uploaded.split(",")).indexOf("well");
        row(list, well).performClick();
        row(list, well).performClick();
        host.findViewById(R.id.layer_tool2).performClick();
        answerDialog("trip", "确定");
        waitFor(() -> CloudServer.child(plot, "trip") != null);
        CloudServer.Node trip = CloudServer.child(plot, "trip");
        assertEquals(3, trip.nodeType);
        // A feature added on the server inside the new folder, with its type set to "1".
        CloudServer.Node peak = CloudServer.add(trip.guid, "peak", 4, null);
        peak.feature.put("featuretype", "1");
        names(list, 4);

        // search, rename and delete as in the layer tab; closing the search makes LSVPlot current
        host.findViewById(R.id.layer_tool4).performClick();
        ((EditText) host.findViewById(R.id.feature_search_key)).setText("tri");
        host.findViewById(R.id.feature_search_helper).performClick();
        shows(list, "trip");
        row(list, 0).performClick();
        shows(list, "peak");
        // Closing the search goes back to LSVPlot with its four rows, so the next folder lands
        // there.
        host.findViewById(R.id.feature_search_delete).performClick();
        names(list, 4);
        host.findViewById(R.id.layer_tool2).performClick();
        answerDialog("camp", "确定");
        waitFor(() -> CloudServer.child(plot, "camp") != null);
        menu(list, Arrays.asList(names(list, 5).split(",")).indexOf("trip"), "重命名");
        answerDialog("tour", "确定");
        // The rename shows in the server node the test holds, so the wait reads it directly.
        waitFor(() -> "tour".equals(trip.nodeName));
        menu(list, Arrays.asList(names(list, 5).split(",")).indexOf("well"), "删除");
        waitFor(() -> CloudServer.child(plot, "well") == null);
        String shown = names(list, 4);

        // saved for the map: the checked feature and the features of the checked folders
        for (String name : new String[] {"field", "tour", "empty"}) {
            check(list, Arrays.asList(shown.split(",")).indexOf(name));
        }
        host.findViewById(R.id.main_download).performClick();
        File saved = appData("alicefeaturejson.txt");
        // Waits until the file holds the folder's feature, then until the progress dialog closes.
        waitFor(() -> saved.exists() && new String(readAll(saved), StandardCharsets.UTF_8).contains("peak"));
        waitFor(() -> !host.syncDialog.isShowing());
        // one entry per feature, none empty (the main screen parses each)
        String[] entries = new String(readAll(saved), StandardCharsets.UTF_8).split("#lsv#", -1);
        assertEquals(3, entries.length);
        assertEquals("", entries[2]);
        assertTrue(entries[0], entries[0].matches("\\[\\{.*\"nodeName\":\"field\".*\\}\\]"));
        // The folder's feature is written with its type as a number, not text.
        assertTrue(entries[1], entries[1].contains("\"featuretype\":1") && entries[1].contains("\"nodeName\":\"peak\""));
    }

    @Test
    public void plotTabToldOfAFailedUploadAndAFailedLoadUpKeepsTheWayBack() throws Exception {
        // One point, so the upload dialog has a feature to tick.
        Files.write(appData("alicejson.txt").toPath(), (feature("p1", "well", "0") + "#lsv#[]#lsv#[]#lsv#[]").getBytes(StandardCharsets.UTF_8));
        open();
        // the tab's first loads, which may still be under way, are in before the folders are made
        RecyclerView list = view(R.id.main_draw_recycler);
        // The plot folder starts empty for this user.
        shows(list, "");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Nested plot folders, added after the first loads so those loads don't reload over them.
        CloudServer.Node trip = CloudServer.add(MainActivity.plotGuid, "trip", 3, null);
        CloudServer.Node inner = CloudServer.add(trip.guid, "inner", 3, null);
        CloudServer.add(inner.guid, "deep", 3, null);
        CountDownLatch refuse = new CountDownLatch(1), refused = new CountDownLatch(1);
        // Uploads always fail; loads of "trip" fail once armed.
        serveFailing("/lsvcloud/uploadCloudData", trip.guid, refuse, refused);
        host.findViewById(R.id.up_load_button).performClick();
        ListView tree = ShadowDialog.getLatestDialog().findViewById(R.id.pop_listview);
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.id_treeNode_check).performClick();
        answerDialog(null, "上传");
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed upload the list still shows the folder.
        shows(list, "trip");

        // Opens "trip" and then "inner", so the list shows "deep" as the helper needs.
        row(list, 0).performClick();
        shows(list, "inner");
        row(list, 0).performClick();
        upWithAFailedLoadThenDownAndUp(list, refuse, refused);
    }

    /**
     * Wraps IOException in AssertionError so the method can be used inside waitFor lambdas.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reloginAfterAPauseBackAndExit() throws Exception {
        open();
        CloudServer.Node roads = CloudServer.add(layer, "roads", 1, null);
        RecyclerView list = tab(1, R.id.main_draw_recycler);
        shows(list, "roads");
        // The session of the first login, to tell a relogin from it.
        String firstSession = HttpUtil.getInstance().sessionlast;

        // back after 20 minutes away: a new login (with a new session), the screens stay
        host.lastLoginTime -= 20 * 60 * 1000;
        // Kept to prove that the relogin reuses the tab widget instead of rebuilding it.
        View tabs = host.tabHost.getTabWidget();
        controller.pause().resume();
        // Waits until the relogin has ended and the client holds a new session.
        waitFor(() -> !host.reconnecting && !firstSession.equals(HttpUtil.getInstance().sessionlast));
        // The server knows the new session.
        assertTrue(CloudServer.SESSIONS.containsKey(HttpUtil.getInstance().sessionlast));
        assertEquals(tabs, host.tabHost.getTabWidget());
        assertEquals(4, host.tabHost.getTabWidget().getChildCount());

        // the relogin then reloads the list: a folder added now shows once that reload is done
        CloudServer.add(layer, "maps", 1, null);
        shows(list, "roads,maps");

        // back: up a level; twice within half a second: leave
        row(list, 0).performClick();
        shows(list, "");
        host.onBackPressed();
        shows(list, "roads,maps");
        // A single back only moves up a level.
        assertFalse(host.isFinishing());
        // Waits past half a second so the earlier back does not count toward leaving.
        Thread.sleep(600);
        host.onBackPressed();
        host.onBackPressed();
        // Two backs in quick succession finish the host.
        assertTrue(host.isFinishing());
    }
}
