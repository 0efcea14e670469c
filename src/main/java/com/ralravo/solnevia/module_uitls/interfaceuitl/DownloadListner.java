/*
 * Callbacks through which a download reports to its owner, each keyed by the task's url so one
 * listener can follow several downloads. Progress and speed arrive repeatedly while the file
 * loads; the other methods each mark a state change, and the caller tells them apart only by which
 * method is called.
 */
package com.ralravo.solnevia.module_uitls.interfaceuitl;

/**
 * What DownloadManager reports about a task, always on the main thread. Every call names the task
 * by the url it was added under.
 */
public interface DownloadListner {
    /**
     * The share of the file downloaded so far, 0 to 1.
     */
    void onProgress(Float progress, String url);

    /**
     * The file is complete (and unpacked when it was a zip).
     */
    void onFinished(String url);

    /**
     * The server has no file to give for this url.
     */
    void onUnUseable(String url);

    void onCancel(String url);

    /**
     * The download failed and stopped; what was downloaded is kept for the next start.
     */
    void onReset(String url);

    /**
     * The speed over the last second, in kb/s.
     */
    void onSpeed(String url, int speed);

    void onPauseTask(String url);
}
