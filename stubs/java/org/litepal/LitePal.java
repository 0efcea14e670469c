// Stand-in for LitePal 1.x's entry class (org.litepal.android:core, not served): initialize(Context)
// opens the app's database, an Android SQLite file in which org.litepal.crud.DataSupport keeps one
// table per model class. No litepal.xml is read: a model's table is made when it is first used.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public class LitePal {
    private static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper != null && LitePal.context == appContext) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        LitePal.context = appContext;
        tables.clear();
        // The version is fixed at 1 and both callbacks are empty, so an existing table never gains
        // or loses columns. LitePal instead upgrades its tables when the litepal.xml version
        // rises.
        helper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database, after running createSql the first time the table is asked for. */
    public static synchronized SQLiteDatabase getDatabase(String table, String createSql) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(table)) {
            db.execSQL(createSql);
        }
        return db;
    }
}
