/*
 * Defines and migrates a local SQLite schema of four feature tables: marker, gui, polyline and
 * polygon. Each table stores every attribute as a VARCHAR column, and marker has one extra
 * accessorypath column. onCreate drops and recreates all four tables. onUpgrade brings older
 * tables up to date in place, first appending any missing visibility column and then rebuilding
 * marker if it lacks accessorypath. Both steps rely on checkColumnExist1, which reads a table's
 * column names without fetching any rows.
 */
package com.landelix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 要素数据库
 * 
 * 
 */
public class DBOpenHandler extends SDSQLiteOpenHelper {
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param name 数据库名称
	 * @param factory 游标工厂,可传null,用于创建Cursor(查询结果集).
	 * @param version 数据库版本
	 */
	public DBOpenHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
					int version) {
		// All four arguments are passed to the base helper unchanged; this class adds no state of
		// its own.
		super(context, name, factory, version);
	}

	/*
	 * 判断数据库表中是否存在指定列
	 * 
	 * @param sqldb
	 * 
	 * @param DName 数据库表名称
	 * 
	 * @param cloName 列名称
	 * @return true: 存在; false: 不存在或查询出错
	 */
	public static boolean checkColumnExist1(SQLiteDatabase sqldb,
			String DName, String cloName) {
		// Stays false unless the column is found, including when the query throws, for example
		// because the table does not exist.
		boolean result = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the table's column names.
			// DName is placed into the SQL text as is, so it must be a valid table identifier.
			String sql = "SELECT * FROM " + DName + " LIMIT 0";
			cursor = sqldb.rawQuery(sql, null);
			// getColumnIndex returns -1 when no column has that name, so any other index means the
			// column exists.
			if (cursor != null
					&& cursor.getColumnIndex(cloName) != -1) {
				result = true;
			}
		} catch (Exception e) {
		} finally {
			// Runs on both the normal path and the exception path, so the cursor is closed either
			// way.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each name ends with a space, so plain concatenation gives a valid statement such as
		// "DROP TABLE IF EXISTS marker ".
		final String MARKER = "marker ";
		final String GUIOBJ = "gui ";
		final String POLYLINE = "polyline ";
		final String POLYGON = "polygon ";
		
		// Dropping first means onCreate also works on a database that already has these tables,
		// leaving them empty.
		String dropTable = "DROP TABLE IF EXISTS ";
		db.execSQL(dropTable + MARKER);
		db.execSQL(dropTable + GUIOBJ);
		db.execSQL(dropTable + POLYLINE);
		db.execSQL(dropTable + POLYGON);
		
		// marker has 19 columns ending in accessorypath. The other three tables share only its
		// first 18, which end in visibility.
		String sql = "CREATE TABLE marker ("
					+ " guid VARCHAR, stateid VARCHAR, featurename VARCHAR, featuretext VARCHAR, featuretype VARCHAR, points VARCHAR, description VARCHAR, iconurl VARCHAR, altitudemode VARCHAR, fillcolor VARCHAR, outcolor VARCHAR, linewidth VARCHAR, linetype VARCHAR, fontsize VARCHAR, font VARCHAR, iconscale VARCHAR, textscale VARCHAR,visibility VARCHAR,accessorypath VARCHAR)";
		db.execSQL(sql);
		
		sql = "CREATE TABLE gui ("
					+ " guid VARCHAR, stateid VARCHAR, featurename VARCHAR, featuretext VARCHAR, featuretype VARCHAR, points VARCHAR, description VARCHAR, iconurl VARCHAR, altitudemode VARCHAR, fillcolor VARCHAR, outcolor VARCHAR, linewidth VARCHAR, linetype VARCHAR, fontsize VARCHAR, font VARCHAR, iconscale VARCHAR, textscale VARCHAR,visibility VARCHAR)";		
		db.execSQL(sql);
		
		sql = "CREATE TABLE polyline ("
					+ " guid VARCHAR, stateid VARCHAR, featurename VARCHAR, featuretext VARCHAR, featuretype VARCHAR, points VARCHAR, description VARCHAR, iconurl VARCHAR, altitudemode VARCHAR, fillcolor VARCHAR, outcolor VARCHAR, linewidth VARCHAR, linetype VARCHAR, fontsize VARCHAR, font VARCHAR, iconscale VARCHAR, textscale VARCHAR,visibility VARCHAR)";		
		db.execSQL(sql);
		
		sql = "CREATE TABLE polygon ("
					+ " guid VARCHAR, stateid VARCHAR, featurename VARCHAR, featuretext VARCHAR, featuretype VARCHAR, points VARCHAR, description VARCHAR, iconurl VARCHAR, altitudemode VARCHAR, fillcolor VARCHAR, outcolor VARCHAR, linewidth VARCHAR, linetype VARCHAR, fontsize VARCHAR, font VARCHAR, iconscale VARCHAR, textscale VARCHAR,visibility VARCHAR)";		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an increasing version triggers migration; an equal or lower newVersion leaves the
		// schema untouched.
		if (newVersion > oldVersion) {
			
			// All checks run before any ALTER, so each flag describes the schema as it was on
			// entry.
			boolean marker_isExist = checkColumnExist1(db, "marker", "visibility"); // 检查visibility
			boolean gui_isExist = checkColumnExist1(db, "gui", "visibility"); // 检查visibility
            boolean polyline_isExist = checkColumnExist1(db, "polyline", "visibility"); // 检查visibility
            boolean polygon_isExist = checkColumnExist1(db, "polygon", "visibility"); // 检查visibility
            boolean marker_isExist1 = checkColumnExist1(db, "marker", "accessorypath"); // 检查accessorypath

            
            // ADD COLUMN appends visibility as the last column, and existing rows get NULL in it.
            if (!marker_isExist) {
               db.execSQL("alter table marker add visibility varchar");
            }
            
            if (!gui_isExist) {
            	db.execSQL("alter table gui add visibility varchar"); 
            }
            
            if (!polyline_isExist) {
            	db.execSQL("alter table polyline add visibility varchar"); 
            }
            
            
            if (!polygon_isExist) {
              db.execSQL("alter table polygon add visibility varchar"); 
             }
            
            String theTempTableName = "__temp__marker";
            // The steps must stay in this order. SELECT *,'' only fills the new table if the old
            // marker has exactly the first 18 columns, in order. That is true here only because
            // visibility was appended above: for example, 17 old columns plus visibility make 18,
            // and '' becomes the 19th value, accessorypath.
            if (!marker_isExist1) {
                    // 将原表名修改，再新建新表。
                    db.execSQL("ALTER TABLE marker RENAME TO " + theTempTableName);
                    // This column list must match onCreate's marker definition so that fresh and
                    // upgraded databases end up with the same schema.
                    String sql="CREATE TABLE marker ("
        					+ " guid VARCHAR, stateid VARCHAR, featurename VARCHAR, featuretext VARCHAR, featuretype VARCHAR, points VARCHAR, description VARCHAR, iconurl VARCHAR, altitudemode VARCHAR, fillcolor VARCHAR, outcolor VARCHAR, linewidth VARCHAR, linetype VARCHAR, fontsize VARCHAR, font VARCHAR, iconscale VARCHAR, textscale VARCHAR,visibility VARCHAR,accessorypath VARCHAR)";
        			db.execSQL(sql);                                 
             		// 插入内容。
                    // 表新字段为空字符串
                    db.execSQL("INSERT INTO marker "
                                 + "SELECT *,'' FROM " + theTempTableName);
                    // 删除原表
                    db.execSQL("DROP TABLE " + theTempTableName);
                    

            }
			
		}
	}
}
