/*
 * Checks that DownloadManager fetches a zip in parallel byte ranges, pauses, resumes and unpacks
 * it, using a local stub HTTP server. The server handler sends each first-round range only half
 * way, then holds it on a latch. The test pauses while every range is held, opens the latch, and
 * resumes. It then checks that each range resumed from inside its own earlier span, and that the
 * archive was unpacked and its download files removed.
 */
package com.ralravo.solnevia.module_uitls.downloaduitl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.config.ServerAddress;

import com.ralravo.solnevia.module_uitls.interfaceuitl.DownloadListner;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

import stub.server.StubServer;

/**
 * A layer package is fetched in byte ranges, paused half way, resumed from the bytes it has (not
 * from the start), and unpacked into Download/name/name.ext, the path the transfer list adds to
 * the map.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private byte[] zip;
    /** Range requests' first bytes, in the order they came. */
    private final List<Long> rangeStarts = new CopyOnWriteArrayList<>();
    /**
     * Stays closed for the whole first round of requests and is opened once, after the pause, so
     * that resumed requests are never held.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Written by the listener and read by the polling loop on the test thread, so it is volatile.
     */
    private volatile float progress;

    /** Serves the zip with its length and 206 ranges; a first-run range stops half way until the gate opens. */
    private void serve(HttpExchange exchange) throws java.io.IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        try (OutputStream out = exchange.getResponseBody()) {
            if (range == null) {
                exchange.sendResponseHeaders(200, zip.length);
                out.write(zip);
                return;
            }
            String[] bounds = range.substring("bytes=".length()).split("-");
            int from = Integer.parseInt(bounds[0]);
            int to = Integer.parseInt(bounds[1]);
            // Read before any waiting, so a first-round handler still knows it was first after the
            // latch opens.
            boolean firstRun = gate.getCount() > 0;
            rangeStarts.add((long) from);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + zip.length);
            exchange.sendResponseHeaders(206, to - from + 1);
            // For bytes=0-99999 this gives half = 0 + 100000 / 2 = 50000, so bytes 0..49999 are
            // sent and flushed before the wait.
            int half = from + (to - from + 1) / 2;
            out.write(zip, from, half - from);
            out.flush();
            if (firstRun) {
                gate.await(4, TimeUnit.SECONDS);
            }
            // When the client has paused, this write fails and the catch below absorbs the
            // failure.
            out.write(zip, half, to + 1 - half);
        } catch (Exception e) {
            // the client left (a paused range)
        }
    }

    /**
     * Records each callback as a string in events so that waitFor can poll for it; speed reports
     * are ignored.
     */
    private final DownloadListner listener = new DownloadListner() {
        public void onProgress(Float value, String url) {
            progress = value;
        }

        public void onFinished(String url) {
            events.add("finished " + url);
        }

        public void onUnUseable(String url) {
            events.add("unusable");
        }

        public void onCancel(String url) {
            events.add("cancel");
        }

        public void onReset(String url) {
            events.add("reset");
        }

        public void onSpeed(String url, int speed) {
        }

        public void onPauseTask(String url) {
            events.add("paused " + url);
        }
    };

    /**
     * Polls up to 200 times, 25 ms apart, and idles the main looper each time, because in PAUSED
     * looper mode work posted there runs only when idled.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void rangesPauseResumeAndUnzip() throws Exception {
        // Random bytes barely compress, so the zip stays close to 300000 bytes and every range is
        // large. The fixed seed keeps the content the same on every run.
        byte[] layer = new byte[300_000];
        new Random(7).nextBytes(layer);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("export/roads.lrp"));
            out.write(layer);
            out.closeEntry();
        }
        zip = bytes.toByteArray();
        StubServer.start();
        StubServer.register("download.test.example", this::serve);
        String url = ServerAddress.of("http://download.test.example/downloadFileData.action?guid=g1&shareCode=&sharePassword=");
        File dir = folder.newFolder("Download");

        DownloadManager manager = DownloadManager.getInstance();
        manager.add(RuntimeEnvironment.getApplication(), url, dir.getPath(), "roads.lrp.zip", listener);
        manager.downloadAlone(url);
        // Each range stops at its midpoint, so only about half of the file can arrive before the
        // latch opens. A 0.45 threshold is reached while every thread is held.
        waitFor(() -> progress >= 0.45f);
        // One range request per download thread, all of them held half way.
        assertEquals(DownloadManager.THREAD_COUNT, rangeStarts.size());

        manager.pauseAlone(url);
        waitFor(() -> events.contains("paused " + url));
        assertFalse(manager.isDownloadingAlone(url));
        gate.countDown();
        // Gives the released first-round handlers time to run out before the second round of
        // requests begins.
        Thread.sleep(200);

        manager.downloadAlone(url);
        waitFor(() -> events.contains("finished " + url));
        // each range was asked again only from where it stopped
        int count = DownloadManager.THREAD_COUNT;
        assertEquals(2 * count, rangeStarts.size());
        List<Long> first = new ArrayList<>(rangeStarts.subList(0, count));
        List<Long> resumed = new ArrayList<>(rangeStarts.subList(count, 2 * count));
        Collections.sort(first);
        Collections.sort(resumed);
        for (int i = 0; i < count; i++) {
            assertTrue(resumed.get(i) > first.get(i));
            // The resumed start must also be below the next range's first start. For example, with
            // first starts 0 and 100000, a resume at 50000 passes.
            assertTrue(i == count - 1 || resumed.get(i) < first.get(i + 1));
        }
        assertEquals(1f, progress, 0f);
        // The zip entry sat under export/, yet the file is expected under roads/, so the entry's
        // own folder is not used in the output path.
        assertArrayEquals(layer, Files.readAllBytes(new File(dir, "roads/roads.lrp").toPath()));
        // The downloaded archive and its .cfg companion must both be gone once unpacking ends.
        assertFalse(new File(dir, "roads.lrp.zip").exists());
        assertFalse(new File(dir, "roads.lrp.zip.cfg").exists());
        assertFalse(events.contains("reset"));
    }
}
