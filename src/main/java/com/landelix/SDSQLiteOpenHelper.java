/*
 * Subclasses get ordinary SQLiteOpenHelper behaviour, but the name passed to the base class is an
 * absolute path under LocalStorageDirs.ROOT_DIR, built by databasePath.
 */
package com.landelix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.config.LocalStorageDirs;

import java.io.File;

/**
 * SD卡上的数据库帮助类：与 SQLiteOpenHelper 相同（按版本调用 onCreate/onUpgrade），
 * 只是数据库文件放在外部存储的应用目录（LocalStorageDirs.ROOT_DIR）下，卸载应用后数据仍在。
 */
public abstract class SDSQLiteOpenHelper extends SQLiteOpenHelper {

	public SDSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// databasePath is static because it must run inside the super call, before the instance
		// exists.
		super(context, databasePath(name), factory, version);
	}

	/**
	 * 数据库文件的绝对路径，文件夹不存在时先建好。
	 */
	public static String databasePath(String name) {
		File dir = new File(LocalStorageDirs.ROOT_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name).getAbsolutePath();
	}
}
