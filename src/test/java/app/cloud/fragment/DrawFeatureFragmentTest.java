package app.cloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.activitys.MainActivity;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/**
 * The plot tab takes the main app's hand-off file (point, line, area and track arrays joined by
 * "#lsv#") once, lists its features under those four groups, and uploads a checked area and track
 * into the plot folder with the cloud's feature types (area 2, track 3; locally 3 and 2).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawFeatureFragmentTest {

    private final List<String> uploads = new CopyOnWriteArrayList<>();

    private void answer(HttpExchange exchange) throws java.io.IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (StubServer.path(exchange).equals("/lsvcloud/uploadCloudData.action")) {
            uploads.add(URLDecoder.decode(body, "UTF-8"));
        }
        byte[] reply = "{\"resultCode\":\"1\"}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String feature(String guid, String name, String type) {
        return "[{\"guid\":\"{" + guid + "}\",\"stateid\":\"s\",\"featurename\":\"" + name + "\",\"featuretext\":\"t\","
                + "\"featuretype\":\"" + type + "\",\"points\":\"120.315,35.156\",\"description\":\"d\",\"iconurl\":\"\","
                + "\"altitudemode\":\"0\",\"fillcolor\":\"#ff00ff00\",\"outcolor\":\"#ff0000ff\",\"linewidth\":\"2\","
                + "\"linetype\":\"1\",\"fontsize\":\"20\",\"font\":\"f\",\"iconscale\":\"1\",\"textscale\":\"1\",\"visibility\":\"true\"}]";
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void handOffFileIsListedByGroupAndUploadedWithCloudTypes() throws Exception {
        StubServer.start();
        StubServer.register("www.cloudmap.example", this::answer);
        File cache = new File(Environment.getExternalStorageDirectory(), "SolneVia/AppData/alicejson.txt");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), (feature("p1", "well", "0") + "#lsv#[]#lsv#" + feature("a1", "field", "3")
                + "#lsv#" + feature("t1", "walk", "2")).getBytes(StandardCharsets.UTF_8));
        MainActivity.plotGuid = "P";
        Intent intent = new Intent().putExtra("userName", "alice").putExtra("passWord", "pw");
        MainActivity host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        DrawFeatureFragment fragment = new DrawFeatureFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_frame, fragment).commitNow();
        assertFalse(cache.exists());

        fragment.getView().findViewById(R.id.up_load_button).performClick();
        ListView tree = fragment.popListView;
        assertEquals(4, tree.getAdapter().getCount());
        tree.performItemClick(null, 2, 2);   // 轨迹
        tree.performItemClick(null, 4, 4);   // 标面
        assertEquals("walk", ((com.ralravo.solnevia.module_uitls.tree.Node) tree.getAdapter().getItem(3)).getName());
        assertEquals("field", ((com.ralravo.solnevia.module_uitls.tree.Node) tree.getAdapter().getItem(5)).getName());
        tree.getAdapter().getView(3, null, tree).findViewById(R.id.id_treeNode_check).performClick();
        tree.getAdapter().getView(5, null, tree).findViewById(R.id.id_treeNode_check).performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传").performClick();

        for (int i = 0; i < 100 && uploads.size() < 2; i++) {
            idle();
        }
        assertEquals(2, uploads.size());
        for (String upload : uploads) {
            assertTrue(upload, upload.contains("folderstructure.parentGuid=P&"));
            assertTrue(upload, upload.contains("folderstructure.nodeType=4&"));
            if (upload.contains("folderstructure.nodeName=field&")) {
                assertTrue(upload, upload.contains("clouddata.featuretype=2&"));
            } else {
                assertTrue(upload, upload.contains("folderstructure.nodeName=walk&"));
                assertTrue(upload, upload.contains("clouddata.featuretype=3&"));
            }
        }
    }
}
