/*
 * Carries a Context into DataLoaderTask. Its run method opens the local feature database through
 * SQLiteDoFeature on whichever thread runs it.
 */
package com.ralravo.locaspacepro.uitls.loader;

import android.content.Context;

import com.landelix.SQLiteDoFeature;

/**
 * 本地要素库（feature.db）的加载：在后台线程打开数据库，没有时建库建表
 */
public class DataLoader {
    public Context context;

    public DataLoader(Context context) {
        this.context = context;
    }

    /**
     * 后台任务：打开本地要素库
     */
    public static class DataLoaderTask implements Runnable {
        public DataLoader loader;

        public DataLoaderTask(DataLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            // The returned count is not used.
            new SQLiteDoFeature(loader.context).getCount("marker");
        }
    }
}
