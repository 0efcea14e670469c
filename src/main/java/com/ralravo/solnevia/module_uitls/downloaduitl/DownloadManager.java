/*
 * The manager is a single map from url to DownloadTask whose public methods lock the manager; each
 * task locks itself. A task's run counter ties every asynchronous callback to the start that
 * launched it. Pause, cancel, fail and unusable bump the counter, so callbacks holding an older
 * value write, count and report nothing. Control goes from start to a length request, then
 * startRanges, then one RangeCallback per unfinished range. received counts the bytes, and finish
 * completes the file once the last range is full.
 */
package com.ralravo.solnevia.module_uitls.downloaduitl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralravo.solnevia.module_uitls.fileuitl.UnZipUtil;
import com.ralravo.solnevia.module_uitls.httpuitl.HttpUtil;
import com.ralravo.solnevia.module_uitls.interfaceuitl.DownloadListner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Downloads files by url, each in up to THREAD_COUNT byte ranges at once, and can pause, resume
 * and cancel each download. A task asks the server for the file's Content-Length, then fetches the
 * ranges into dir/fileName.tmp; what each range has received is kept in dir/fileName.cfg, so a
 * start after a pause, a failure or a restart of the app asks only for the missing bytes. The
 * complete file is renamed to dir/fileName; a zip is unpacked into dir/name (the name up to its
 * first dot) and removed, any other file is moved into that folder. Every report goes to the
 * task's DownloadListner on the main thread, with the url as the task's name.
 */
public class DownloadManager {

    /**
     * At most three ranges per file; a file shorter than three bytes gets one.
     */
    public static final int THREAD_COUNT = 3;
    public static DownloadManager mInstance;
    /**
     * Only cancelAlone and unusable remove entries. A finished task stays, and a later
     * downloadAlone on it fetches the whole file again, because finish deleted its config.
     */
    public final Map<String, DownloadTask> mTasks = new HashMap<>();
    /**
     * Every listener call is posted here, so listeners run on the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        // Only the first call builds the manager; the lock keeps two first calls from each
        // building one.
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds a task that waits for downloadAlone; a url added before keeps its task (and its
     * progress) and reports to the new listener.
     */
    public synchronized void add(Context context, String url, String dir, String fileName, DownloadListner listener) {
        // An existing task is reused even if dir or fileName differ; the values it was first added
        // with stay.
        DownloadTask task = mTasks.get(url);
        if (task == null) {
            task = new DownloadTask(url, dir, fileName);
            mTasks.put(url, task);
        }
        // The listener is swapped even on a running task, so later reports go to the new one.
        task.listener = listener;
    }

    /**
     * Starts the task, or resumes it from the bytes it already has.
     */
    public synchronized void downloadAlone(String url) {
        // An unknown url is ignored, so add must come first.
        DownloadTask task = mTasks.get(url);
        if (task != null) {
            task.start();
        }
    }

    public synchronized void pauseAlone(String url) {
        DownloadTask task = mTasks.get(url);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Stops the task, deletes what it downloaded and forgets it.
     */
    public synchronized void cancelAlone(String url) {
        // Removed before cancelling, so a new add for the url gets a fresh task.
        DownloadTask task = mTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized boolean isDownloadingAlone(String url) {
        DownloadTask task = mTasks.get(url);
        // Waiting, paused, failed, finished and cancelled tasks all count as not downloading,
        // since a failure leaves PAUSED.
        return task != null && task.state == DownloadTask.DOWNLOADING;
    }

    public class DownloadTask {
        public static final int WAITING = 0;
        public static final int DOWNLOADING = 1;
        public static final int PAUSED = 2;
        public static final int FINISHED = 3;
        public static final int CANCELLED = 4;

        public final String url;
        public final String dir;
        public final String fileName;
        public final File file;
        public final File tmpFile;
        public final File cfgFile;
        public DownloadListner listener;
        /**
         * Volatile so isDownloadingAlone and the range loops see changes made under the task's
         * lock.
         */
        public volatile int state = WAITING;
        /**
         * Counts the task's starts and stops; a range that sees another value than the one it was
         * started with stops writing.
         */
        public volatile int run = 0;
        /**
         * length, starts, ends and done describe the ranges. ends are inclusive and done[i] counts
         * the bytes written from starts[i], so a range's next byte is starts[i] + done[i].
         */
        public long length;
        public long[] starts;
        public long[] ends;
        public long[] done;
        public long downloaded;
        /**
         * -1 makes the first bytes received always report a percent, even 0.
         */
        public int lastPercent = -1;
        /**
         * Time and byte count at the last speed tick; the next speed is bytes since then over time
         * since then.
         */
        public long speedTime;
        public long speedBytes;

        public DownloadTask(String url, String dir, String fileName) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
            file = new File(dir, fileName);
            tmpFile = new File(dir, fileName + ".tmp");
            cfgFile = new File(dir, fileName + ".cfg");
        }

        public synchronized void start() {
            // A second start while downloading is ignored. From any other state, including
            // finished or cancelled, the task runs again.
            if (state == DOWNLOADING) {
                return;
            }
            state = DOWNLOADING;
            // The new run value stamps this start's callbacks; any later pause or failure makes
            // them stale.
            final int myRun = ++run;
            try {
                HttpUtil.getInstance().getContentLength(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException exception) {
                        fail(myRun);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only the headers are needed, so the body is closed unread.
                        response.body().byteStream().close();
                        List<String> lengths = response.headers().values("Content-Length");
                        // A missing header becomes -1, which the checks below treat as unusable.
                        long contentLength = lengths.size() == 0 ? -1 : Long.parseLong(lengths.get(0));
                        // A server error keeps the bytes for a retry. Any other non-200 reply
                        // (e.g. 404), or an unknown or zero length, drops the task.
                        if (response.code() >= 500) {
                            fail(myRun);
                        } else if (response.code() != 200 || contentLength <= 0) {
                            unusable(myRun);
                        } else {
                            startRanges(myRun, contentLength);
                        }
                    }
                });
            } catch (IOException e) {
                // A request that throws before any callback runs is handled as a failed run.
                fail(myRun);
            }
        }

        /**
         * Splits the file into ranges (or takes the ranges of the last run when the length is the
         * same) and asks for what each range still lacks.
         */
        public void startRanges(int myRun, long contentLength) throws IOException {
            synchronized (this) {
                // A pause or cancel during the length request makes this reply stale.
                if (myRun != run || state != DOWNLOADING) {
                    return;
                }
                // Kept ranges are reused only when the saved length matches; otherwise the file is
                // split anew.
                if (!readConfig(contentLength)) {
                    length = contentLength;
                    int count = length < THREAD_COUNT ? 1 : THREAD_COUNT;
                    starts = new long[count];
                    ends = new long[count];
                    done = new long[count];
                    // Example: length 10 gives part 3 and the ranges 0-2, 3-5 and 6-9, so the last
                    // range takes the remainder.
                    long part = length / count;
                    for (int i = 0; i < count; i++) {
                        starts[i] = i * part;
                        ends[i] = i == count - 1 ? length - 1 : (i + 1) * part - 1;
                    }
                    new File(dir).mkdirs();
                    // Old bytes belong to another split, so the temporary file is cleared before
                    // the new ranges start.
                    tmpFile.delete();
                }
                RandomAccessFile raf = new RandomAccessFile(tmpFile, "rw");
                // Sized to the full length up front, so each range can seek to its own offset and
                // write in any order.
                raf.setLength(length);
                raf.close();
                // Rebuilt from the kept counters, so progress resumes where the last run stopped.
                downloaded = 0;
                for (long d : done) {
                    downloaded += d;
                }
                speedTime = System.currentTimeMillis();
                speedBytes = downloaded;
                // Saved now, so a crash before the first speed tick still leaves a config matching
                // this split.
                saveConfig();
            }
            // Requests go out after the lock is released, so early range replies aren't held up
            // while the rest are sent.
            boolean complete = true;
            for (int i = 0; i < starts.length; i++) {
                // A range is unfinished while its next byte is within its inclusive end. Example:
                // start 3, end 5 and done 2 asks for byte 5 only.
                if (starts[i] + done[i] <= ends[i]) {
                    complete = false;
                    HttpUtil.downloadFileDuoThread(url, starts[i] + done[i], ends[i], new RangeCallback(i, myRun));
                }
            }
            // When every range is already full, as on a resume after the last byte arrived, the
            // task goes straight to finish.
            if (complete) {
                finish(myRun);
            }
        }

        /**
         * Writes one range's reply into the temporary file at that range's next offset, for one
         * run only.
         */
        public class RangeCallback implements Callback {
            public final int index;
            public final int myRun;

            public RangeCallback(int index, int myRun) {
                this.index = index;
                this.myRun = myRun;
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                fail(myRun);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long from = starts[index] + done[index];
                InputStream in = response.body().byteStream();
                // A whole-file reply (200) fits only a range that is the whole file.
                if (response.code() != 206 && !(response.code() == 200 && from == 0 && ends[index] == length - 1)) {
                    in.close();
                    // Any other reply can't be placed in this range, so the run stops with its
                    // bytes kept.
                    fail(myRun);
                    return;
                }
                // Each range opens its own handle, so ranges write at their own offsets in
                // parallel.
                RandomAccessFile raf = new RandomAccessFile(tmpFile, "rw");
                try {
                    raf.seek(from);
                    byte[] buffer = new byte[8192];
                    int read;
                    // The loop stops when a newer run starts or the stream ends. It also stops
                    // when the range is full: the read size is capped at the bytes still lacking,
                    // and a cap of 0 makes read return 0.
                    while (myRun == run && (read = in.read(buffer, 0, (int) Math.min(buffer.length, ends[index] + 1 - starts[index] - done[index]))) > 0) {
                        raf.write(buffer, 0, read);
                        // Counting after each write keeps done equal to what is on disk, ready for
                        // a resume.
                        received(myRun, index, read);
                    }
                } catch (IOException e) {
                    // The finally block still closes both streams before this return takes effect.
                    fail(myRun);
                    return;
                } finally {
                    raf.close();
                    in.close();
                }
                // A stale run stops silently; the run that replaced it does its own reporting.
                if (myRun != run) {
                    return;
                }
                if (starts[index] + done[index] <= ends[index]) {
                    // The reply ended before the range did.
                    fail(myRun);
                } else {
                    // finish checks every range, so only the last range to complete actually
                    // finishes the file.
                    finish(myRun);
                }
            }
        }

        /**
         * Counts the bytes a range wrote; reports progress at each new whole percent and the speed
         * (with the kept state) once a second.
         */
        public synchronized void received(int myRun, int index, int count) throws IOException {
            if (myRun != run) {
                return;
            }
            done[index] += count;
            downloaded += count;
            // Example: 512 of 2048 bytes gives 25, and the next report waits for 26.
            final int percent = (int) (downloaded * 100 / length);
            if (percent != lastPercent) {
                lastPercent = percent;
                final float progress = (float) downloaded / length;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress, url);
                    }
                });
            }
            long now = System.currentTimeMillis();
            if (now - speedTime >= 1000) {
                // KB per second. Example: 204800 bytes over 1000 ms gives 204800 * 1000 / 1024 /
                // 1000 = 200.
                final int speed = (int) ((downloaded - speedBytes) * 1000 / 1024 / (now - speedTime));
                speedTime = now;
                speedBytes = downloaded;
                // Progress is saved at most once a second, and bytes counted after the last save
                // are fetched again on a resume.
                saveConfig();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeed(url, speed);
                    }
                });
            }
        }

        public synchronized void pause() {
            // Only a running task pauses; the run bump makes its range loops stop at their next
            // check.
            if (state != DOWNLOADING) {
                return;
            }
            state = PAUSED;
            run++;
            // Saving here keeps the bytes counted since the last tick for the next start.
            keepConfig();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onPauseTask(url);
                }
            });
        }

        public synchronized void cancel() {
            // Cancel acts in any state and deletes the kept bytes and counters, so nothing can
            // resume from them.
            state = CANCELLED;
            run++;
            tmpFile.delete();
            cfgFile.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel(url);
                }
            });
        }

        /**
         * Stops the run after an error; the bytes received stay for the next start.
         */
        public synchronized void fail(int myRun) {
            // Only the first error of a run reports; ranges failing afterwards see a changed run
            // and stay silent.
            if (myRun != run || state != DOWNLOADING) {
                return;
            }
            state = PAUSED;
            run++;
            keepConfig();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onReset(url);
                }
            });
        }

        /**
         * The server has no file for the url (or what it gave is no zip): the task is dropped.
         */
        public void unusable(int myRun) {
            // The task's lock is released before the manager's is taken. The manager's methods
            // take them in the opposite order, so holding both would let the two wait on each
            // other.
            synchronized (this) {
                // State isn't checked here, so a failed unzip in finish can still reach this after
                // FINISHED was set; run is unchanged at that point.
                if (myRun != run) {
                    return;
                }
                state = CANCELLED;
                run++;
                tmpFile.delete();
                cfgFile.delete();
            }
            synchronized (DownloadManager.this) {
                // Removed only if the map still holds this task, so a newer task added for the url
                // is kept.
                if (mTasks.get(url) == this) {
                    mTasks.remove(url);
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnUseable(url);
                }
            });
        }

        /**
         * Once every range is complete: renames the file and unpacks or moves it into its folder.
         */
        public void finish(int myRun) {
            synchronized (this) {
                if (myRun != run || state != DOWNLOADING) {
                    return;
                }
                // Every range must be full; ranges that complete earlier return here without
                // finishing.
                for (int i = 0; i < starts.length; i++) {
                    if (starts[i] + done[i] <= ends[i]) {
                        return;
                    }
                }
                // FINISHED is set under the lock, so a second range completing at the same moment
                // stops at the state check.
                state = FINISHED;
            }
            // Any old file of that name is deleted first, because renameTo may not replace an
            // existing file.
            file.delete();
            tmpFile.renameTo(file);
            cfgFile.delete();
            // The folder is the name up to its first dot, e.g. map.v2.zip unpacks into dir/map.
            File folder = new File(dir, fileName.split("\\.")[0]);
            folder.mkdirs();
            // The check is case-sensitive, so a name ending in .ZIP is moved rather than unpacked.
            if (fileName.endsWith(".zip")) {
                boolean unzipped = UnZipUtil.upZipFile(file.getPath(), folder.getPath() + File.separator);
                file.delete();
                if (!unzipped) {
                    // run is unchanged since start, so unusable accepts this call, deletes the
                    // leftovers and drops the task.
                    unusable(myRun);
                    return;
                }
            } else {
                File target = new File(folder, fileName);
                target.delete();
                file.renameTo(target);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Progress 1 is sent first because a resume that found every range full never
                    // passed through received.
                    listener.onProgress(1f, url);
                    listener.onFinished(url);
                }
            });
        }

        /**
         * Used where an error can't be passed on. After a failed save, the next start refetches
         * the lost bytes or splits the file anew.
         */
        public void keepConfig() {
            try {
                saveConfig();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public synchronized void saveConfig() throws IOException {
            // Nothing is saved before the first split, so a pause during the length request writes
            // no config.
            if (starts == null) {
                return;
            }
            // Layout: length, range count, then start, end and done per range. readConfig reads
            // back the same order.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(cfgFile));
            try {
                out.writeLong(length);
                out.writeInt(starts.length);
                for (int i = 0; i < starts.length; i++) {
                    out.writeLong(starts[i]);
                    out.writeLong(ends[i]);
                    out.writeLong(done[i]);
                }
            } finally {
                out.close();
            }
        }

        /**
         * Takes the ranges kept by an earlier run, if they are for a file of this length and its
         * bytes are still there.
         */
        public boolean readConfig(long contentLength) {
            // Both files are needed: counters without their bytes, or bytes without counters,
            // can't be resumed.
            if (!cfgFile.exists() || !tmpFile.exists()) {
                return false;
            }
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(cfgFile));
                try {
                    // A different length rejects the kept ranges, and the whole file is fetched
                    // again.
                    if (in.readLong() != contentLength) {
                        return false;
                    }
                    int count = in.readInt();
                    long[] s = new long[count];
                    long[] en = new long[count];
                    long[] d = new long[count];
                    for (int i = 0; i < count; i++) {
                        s[i] = in.readLong();
                        en[i] = in.readLong();
                        d[i] = in.readLong();
                    }
                    length = contentLength;
                    starts = s;
                    ends = en;
                    done = d;
                    return true;
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // A short or unreadable config, such as one cut off mid-write, also falls back to
                // a fresh split.
                return false;
            }
        }

        public void post(final Runnable report) {
            // Nothing is posted while the task has no listener.
            if (listener != null) {
                mHandler.post(report);
            }
        }
    }
}
