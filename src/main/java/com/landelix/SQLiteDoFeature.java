/*
 * Stores and reads map feature records in named tables of one local SQLite database. A record
 * holds geometry points, style and icon fields, visibility and, in the "marker" table only, an
 * accessory path. Callers pass the table name on every call. Each method gets its own database
 * handle from the shared dbOpenHandler. Reads copy cursor rows into FeatureServerDB objects, or
 * into lighter GuiItem, map or string views. Several queries first call getCount and return null
 * for an empty table but an empty list when nothing matches, so callers must handle both results.
 */
package com.landelix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.config.base.model.gui.GuiItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能要素 SQLLite 表 插入 删除 查询数据库 内容
 */
public class SQLiteDoFeature {
	/**
	 * Single source of database handles for every method, built once in the constructor; every
	 * read and write in this class goes through it.
	 */
	public DBOpenHandler dbOpenHandler;

	public SQLiteDoFeature(Context context) {
		// Every instance is built with the same file name and version number, so all instances
		// read and write the same stored tables.
		dbOpenHandler = new DBOpenHandler(context, "feature.db", null, 3);
	}

	public void delete(String guid, String TABLE_NAME) {
		// Table names cannot be bound as ? parameters, so TABLE_NAME is spliced into the statement
		// text and must be the exact name of an existing table, while the guid value is bound
		// safely as a parameter.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getWritableDatabase();
		// Removes every row whose guid equals the argument; if no row matches, nothing changes and
		// no error is raised.
		mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME + " WHERE guid=?;", new Object[] { guid });
		mSQLiteDatabase.close();
	}

	public void deleteAll(String TABLE_NAME) {
		// Empties the table but keeps the table itself, so later saves into the same name still
		// work.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getWritableDatabase();
		mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME + ";");
		mSQLiteDatabase.close();
	}

	/**
	 * 根据功能要素名称删除
	 * 
	 * @param featurename
	 * @param TABLE_NAME
	 */
	public void deleteByName(String featurename, String TABLE_NAME) {
		// Matches the name exactly, with no trimming, so two rows sharing a name are both removed,
		// while " road" and "road" are treated as different names.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getWritableDatabase();
		mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME + " WHERE featurename=?;", new Object[] { featurename });
		mSQLiteDatabase.close();
	}

	/**
	 * 
	 * @return 数据库条数
	 */
	public long getCount(String TABLE_NAME) {
		// Used as a gate by the name and guid queries below, which return null instead of querying
		// when this yields 0.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
		Cursor cursor = mSQLiteDatabase.rawQuery("select count(*) from " + TABLE_NAME + " ", null);
		// A fresh cursor sits before its first row, so it must be moved there before getLong can
		// read the count.
		cursor.moveToFirst();
		// The count is read from the single row that count(*) always yields, so an empty table
		// gives 0, not a missing row.
		long count = cursor.getLong(0);
		cursor.close();
		mSQLiteDatabase.close();
		return count;
	}

	/**
	 * 查询 返回功能要素名称为featurename的功能要素列表，表为空时返回null
	 */
	public List<FeatureServerDB> query(String featurename, String TABLE_NAME) {
		// Exact-name lookup. A table with 0 rows returns null, while a non-empty table with no
		// matching name returns an empty list, so callers can tell the two cases apart.
		List<FeatureServerDB> featureServerDBs = new ArrayList<FeatureServerDB>();
		if (getCount(TABLE_NAME) > 0) {
			SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
			// If a SQLiteException is thrown while rows are read, the loop stops and the list
			// gathered up to that point is returned.
			try {
				Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME
						+ " where featurename =?", new String[] { featurename.trim() });
				if (cursor == null) {
					return null;
				}
				// moveToNext starts from before the first row, so this loop visits each matching
				// row exactly once and ends when it returns false.
				while (cursor.moveToNext()) {
					FeatureServerDB featureServerDB = new FeatureServerDB();
					featureServerDB.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
					featureServerDB.setStateid(cursor.getString(cursor.getColumnIndex("stateid")));
					featureServerDB.setFeaturename(cursor.getString(cursor.getColumnIndex("featurename")));
					featureServerDB.setFeaturetext(cursor.getString(cursor.getColumnIndex("featuretext")));
					featureServerDB.setFeaturetype(cursor.getString(cursor.getColumnIndex("featuretype")));
					featureServerDB.setPoints(cursor.getString(cursor.getColumnIndex("points")));
					featureServerDB.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					featureServerDB.setIconurl(cursor.getString(cursor.getColumnIndex("iconurl")));
					featureServerDB.setAltitudemode(cursor.getString(cursor.getColumnIndex("altitudemode")));
					featureServerDB.setFillcolor(cursor.getString(cursor.getColumnIndex("fillcolor")));
					featureServerDB.setOutcolor(cursor.getString(cursor.getColumnIndex("outcolor")));
					featureServerDB.setLinewidth(cursor.getString(cursor.getColumnIndex("linewidth")));
					featureServerDB.setLinetype(cursor.getString(cursor.getColumnIndex("linetype")));
					featureServerDB.setFontsize(cursor.getString(cursor.getColumnIndex("fontsize")));
					featureServerDB.setFont(cursor.getString(cursor.getColumnIndex("font")));
					featureServerDB.setIconscale(cursor.getString(cursor.getColumnIndex("iconscale")));
					featureServerDB.setTextscale(cursor.getString(cursor.getColumnIndex("textscale")));
					featureServerDB.setVisibility(cursor.getString(cursor.getColumnIndex("visibility")));
					// Only marker rows carry accessorypath: save writes 18 values into other
					// tables, so they have no such column and reading it there would fail.
					if (TABLE_NAME.equals("marker")) {
						featureServerDB.setAccessorypath(cursor.getString(cursor.getColumnIndex("accessorypath")));
					}
					featureServerDBs.add(featureServerDB);
				}
				cursor.close();
			} catch (SQLiteException e) {
			}
		} else {
			return null;
		}
		return featureServerDBs;
	}
	
	/**
	 * 查询 根据功能要素guid查询 对应功能要素gui对象
	 */
	public FeatureServerDB queryByGui(String guid, String TABLE_NAME) {
		// Stays null unless a row matches, so the method returns null both for an empty table and
		// for a guid with no row.
		FeatureServerDB featureServerDB = null;
		if (getCount(TABLE_NAME) > 0) {
			SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
				// The accessorypath column is not read here even for the marker table; use
				// queryMarker to get that field.
				Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME
						+ " where guid =?", new String[] { guid.trim() });
				if (cursor == null) {
					return null;
				}
				// Each matching row builds a fresh object over the previous one, so if a guid
				// appears twice the last row the cursor returns wins.
				while (cursor.moveToNext()) {
					featureServerDB = new FeatureServerDB();
					featureServerDB.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
					featureServerDB.setStateid(cursor.getString(cursor.getColumnIndex("stateid")));
					featureServerDB.setFeaturename(cursor.getString(cursor.getColumnIndex("featurename")));
					featureServerDB.setFeaturetext(cursor.getString(cursor.getColumnIndex("featuretext")));
					featureServerDB.setFeaturetype(cursor.getString(cursor.getColumnIndex("featuretype")));
					featureServerDB.setPoints(cursor.getString(cursor.getColumnIndex("points")));
					featureServerDB.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					featureServerDB.setIconurl(cursor.getString(cursor.getColumnIndex("iconurl")));
					featureServerDB.setAltitudemode(cursor.getString(cursor.getColumnIndex("altitudemode")));
					featureServerDB.setFillcolor(cursor.getString(cursor.getColumnIndex("fillcolor")));
					featureServerDB.setOutcolor(cursor.getString(cursor.getColumnIndex("outcolor")));
					featureServerDB.setLinewidth(cursor.getString(cursor.getColumnIndex("linewidth")));
					featureServerDB.setLinetype(cursor.getString(cursor.getColumnIndex("linetype")));
					featureServerDB.setFontsize(cursor.getString(cursor.getColumnIndex("fontsize")));
					featureServerDB.setFont(cursor.getString(cursor.getColumnIndex("font")));
					featureServerDB.setIconscale(cursor.getString(cursor.getColumnIndex("iconscale")));
					featureServerDB.setTextscale(cursor.getString(cursor.getColumnIndex("textscale")));
					featureServerDB.setVisibility(cursor.getString(cursor.getColumnIndex("visibility")));
				}
				cursor.close();
		} else {
			return null;
		}
		return featureServerDB;
	}

	/**
	 * 查询 表中所有功能要素的名称、guid和stateid
	 * 
	 * @return GuiItem
	 */
	public ArrayList<GuiItem> queryGuis(String TABLE_NAME) {
		// No getCount gate here, so an empty table gives an empty list, not null.
		ArrayList<GuiItem> FeatureGuiList = new ArrayList<GuiItem>();
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
		Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME + " ", null);
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			String featureName = cursor.getString(cursor.getColumnIndex("featurename"));
			String guid = cursor.getString(cursor.getColumnIndex("guid"));
			String stateid = cursor.getString(cursor.getColumnIndex("stateid"));
			// GuiItem receives name, guid and stateid in that order; the other columns are not
			// read.
			GuiItem featureGui = new GuiItem(featureName, guid, stateid);
			FeatureGuiList.add(featureGui);
		}
		cursor.close();
		return FeatureGuiList;
	}
	
	/**
	 * 查询 根据guid查询功能要素（含附件路径），查询失败时返回null
	 */
	public FeatureServerDB queryMarker(String guid, String TABLE_NAME) {
		// The list created here is never filled or returned; the result is the single object built
		// in the loop below.
		List<FeatureServerDB> featureServerDBs = new ArrayList<FeatureServerDB>();
		FeatureServerDB featureServerDB = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
			// Any exception while opening the database or running the query is printed, leaving
			// cursor null, and the method then returns null.
			cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME
					+ " where guid =?", new String[] { guid.trim() });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor == null) {
			return null;
		}
		// As in queryByGui, duplicate guids leave the last row's values; no matching row leaves
		// the result null.
		while (cursor.moveToNext()) {
			featureServerDB = new FeatureServerDB();
			featureServerDB.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			featureServerDB.setStateid(cursor.getString(cursor.getColumnIndex("stateid")));
			featureServerDB.setFeaturename(cursor.getString(cursor.getColumnIndex("featurename")));
			featureServerDB.setFeaturetext(cursor.getString(cursor.getColumnIndex("featuretext")));
			featureServerDB.setFeaturetype(cursor.getString(cursor.getColumnIndex("featuretype")));
			featureServerDB.setPoints(cursor.getString(cursor.getColumnIndex("points")));
			featureServerDB.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			featureServerDB.setIconurl(cursor.getString(cursor.getColumnIndex("iconurl")));
			featureServerDB.setAltitudemode(cursor.getString(cursor.getColumnIndex("altitudemode")));
			featureServerDB.setFillcolor(cursor.getString(cursor.getColumnIndex("fillcolor")));
			featureServerDB.setOutcolor(cursor.getString(cursor.getColumnIndex("outcolor")));
			featureServerDB.setLinewidth(cursor.getString(cursor.getColumnIndex("linewidth")));
			featureServerDB.setLinetype(cursor.getString(cursor.getColumnIndex("linetype")));
			featureServerDB.setFontsize(cursor.getString(cursor.getColumnIndex("fontsize")));
			featureServerDB.setFont(cursor.getString(cursor.getColumnIndex("font")));
			featureServerDB.setIconscale(cursor.getString(cursor.getColumnIndex("iconscale")));
			featureServerDB.setTextscale(cursor.getString(cursor.getColumnIndex("textscale")));
			featureServerDB.setVisibility(cursor.getString(cursor.getColumnIndex("visibility")));
			// Read unconditionally, so this method works only on a table that has an accessorypath
			// column, which per save is "marker".
			featureServerDB.setAccessorypath(cursor.getString(cursor.getColumnIndex("accessorypath")));
		}
		cursor.close();
		return featureServerDB;
	}

	/**
	 * 查询 功能要素名称和关联的GUID
	 * 
	 * @return 每条记录一个Map，键为featurename、guid、visibility、iconurl
	 */
	public List<Map<String, String>> queryNameAndGuids(String TABLE_NAME) {
		// Scans all rows with no getCount gate. Each row becomes its own HashMap with four keys,
		// and a NULL column is stored as a null value under its key.
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
		Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME + " ", null);
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			String featureName = cursor.getString(cursor.getColumnIndex("featurename"));
			String guid = cursor.getString(cursor.getColumnIndex("guid"));
			String visibility = cursor.getString(cursor.getColumnIndex("visibility"));
			String iconurl = cursor.getString(cursor.getColumnIndex("iconurl"));
			Map<String, String> use = new HashMap<String, String>();
			use.put("featurename", featureName);
			use.put("guid", guid);
			use.put("visibility", visibility);
			use.put("iconurl", iconurl);
			result.add(use);
		}
		cursor.close();
		return result;
	}

	/**
	 * 查询 返回 数据库Table_Name 表 所有功能要素名字
	 */
	public List<String> queryNames(String TABLE_NAME) {
		// Returns every row's name in cursor order, keeping duplicates; an empty table gives an
		// empty list.
		List<String> result = new ArrayList<String>();
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
		Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME + " ", null);
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			String featureName = cursor.getString(cursor.getColumnIndex("featurename"));
			result.add(featureName);
		}
		cursor.close();
		return result;
	}

	/**
	 * 插入功能要素，marker表额外保存附件路径
	 * 
	 * @param featureServerDB
	 *            FeatureServerDB(功能要素)
	 */
	public void save(FeatureServerDB featureServerDB, String TABLE_NAME) {
		// The insert is positional with no column list, so the order of values below must match
		// the table's column order exactly; swapping two getters would silently store data in the
		// wrong columns.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getWritableDatabase();
		// The comparison is exact and case-sensitive: "Marker" takes the 18-value branch, which
		// fails if that table has 19 columns.
		if (TABLE_NAME.equals("marker")) {
			// Nineteen placeholders: the eighteen shared fields followed by accessorypath last,
			// which must be the marker table's final column.
			mSQLiteDatabase.execSQL("insert into "
					+ TABLE_NAME
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { featureServerDB.getGuid(),
							featureServerDB.getStateid(),
							featureServerDB.getFeaturename(),
							featureServerDB.getFeaturetext(),
							featureServerDB.getFeaturetype(),
							featureServerDB.getPoints(),
							featureServerDB.getDescription(),
							featureServerDB.getIconurl(),
							featureServerDB.getAltitudemode(),
							featureServerDB.getFillcolor(),
							featureServerDB.getOutcolor(),
							featureServerDB.getLinewidth(),
							featureServerDB.getLinetype(),
							featureServerDB.getFontsize(),
							featureServerDB.getFont(),
							featureServerDB.getIconscale(),
							featureServerDB.getTextscale(),
							featureServerDB.getVisibility(),
							featureServerDB.getAccessorypath() });
			mSQLiteDatabase.close();
		} else {
			// Eighteen placeholders for tables without accessorypath; a table with any other
			// column count makes this insert throw.
			mSQLiteDatabase.execSQL("insert into "
					+ TABLE_NAME
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { featureServerDB.getGuid(),
							featureServerDB.getStateid(),
							featureServerDB.getFeaturename(),
							featureServerDB.getFeaturetext(),
							featureServerDB.getFeaturetype(),
							featureServerDB.getPoints(),
							featureServerDB.getDescription(),
							featureServerDB.getIconurl(),
							featureServerDB.getAltitudemode(),
							featureServerDB.getFillcolor(),
							featureServerDB.getOutcolor(),
							featureServerDB.getLinewidth(),
							featureServerDB.getLinetype(),
							featureServerDB.getFontsize(),
							featureServerDB.getFont(),
							featureServerDB.getIconscale(),
							featureServerDB.getTextscale(),
							featureServerDB.getVisibility() });
			mSQLiteDatabase.close();
		}
		
	}

	/**
	 * 更新功能要素(gui)
	 * 
	 * @param featureServerDB
	 *            FeatureServerDB(功能要素)
	 */
	public void updateGui(FeatureServerDB featureServerDB, String TABLE_NAME) {
		// Rewrites seven columns, including points, on every row with the given guid; other
		// columns such as colors and icon keep their stored values. A guid with no row changes
		// nothing, and a null getter writes NULL.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getWritableDatabase();
		mSQLiteDatabase.execSQL("update "
						+ TABLE_NAME
						+ " set stateid =?, description =?, featurename =?,points=?, linetype =?, linewidth =?,visibility=? where guid =?",
				new Object[] { featureServerDB.getStateid(),
						featureServerDB.getDescription(),
						featureServerDB.getFeaturename(),
						featureServerDB.getPoints(),
						featureServerDB.getLinetype(),
						featureServerDB.getLinewidth(),
						featureServerDB.getVisibility(),
						featureServerDB.getGuid() });
		mSQLiteDatabase.close();
	}

	/**
	 * 更新功能要素(line)
	 * 
	 * @param featureServerDB
	 *            FeatureServerDB(功能要素)
	 */
	public void updateLine(FeatureServerDB featureServerDB, String TABLE_NAME) {
		// Same as updateGui but without points, so the stored geometry of a line stays as it was.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getWritableDatabase();
		mSQLiteDatabase.execSQL("update "
				+ TABLE_NAME
				+ " set stateid =?, description =?, featurename =?, linetype =?, linewidth =?,visibility=? where guid =?",
				new Object[] { featureServerDB.getStateid(),
						featureServerDB.getDescription(),
						featureServerDB.getFeaturename(),
						featureServerDB.getLinetype(),
						featureServerDB.getLinewidth(),
						featureServerDB.getVisibility(),
						featureServerDB.getGuid() });
		mSQLiteDatabase.close();
	}

	/**
	 * 更新功能要素(marker)
	 * 
	 * @param featureServerDB
	 *            FeatureServerDB(功能要素)
	 */
	public void updateMarker(FeatureServerDB featureServerDB, String TABLE_NAME) {
		// Also writes featuretext, iconurl and accessorypath, so the target table must have the
		// marker table's accessorypath column or the statement fails.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getWritableDatabase();
		mSQLiteDatabase.execSQL("update "
				+ TABLE_NAME
				+ " set stateid =?, points =?, description =?, featurename =?, featuretext =?,visibility=?,iconurl=?,accessorypath=? where guid =?",
				new Object[] { featureServerDB.getStateid(),
						featureServerDB.getPoints(),
						featureServerDB.getDescription(),
						featureServerDB.getFeaturename(),
						featureServerDB.getFeaturetext(),
						featureServerDB.getVisibility(),
						featureServerDB.getIconurl(),
						featureServerDB.getAccessorypath(),
						featureServerDB.getGuid() });
		mSQLiteDatabase.close();
	}

	/**
	 * 更新功能要素(polygon)
	 * 
	 * @param featureServerDB
	 *            FeatureServerDB(功能要素)
	 */
	public void updatePolygon(FeatureServerDB featureServerDB, String TABLE_NAME) {
		// Writes fill and outline colors and line width but not points, so a polygon's stored
		// geometry is kept.
		SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getWritableDatabase();
		mSQLiteDatabase.execSQL("update "
				+ TABLE_NAME
				+ " set stateid =?, description =?, featurename =?, fillcolor =?, outcolor =?, linewidth =?,visibility=? where guid =?",
				new Object[] { featureServerDB.getStateid(),
						featureServerDB.getDescription(),
						featureServerDB.getFeaturename(),
						featureServerDB.getFillcolor(),
						featureServerDB.getOutcolor(),
						featureServerDB.getLinewidth(),
						featureServerDB.getVisibility(),
						featureServerDB.getGuid() });
		mSQLiteDatabase.close();
	}

	/**
	 * 查询 名称包含featurename的功能要素名字，表为空时返回null
	 * 
	 * @param featurename
	 * @param TABLE_NAME
	 *            表名
	 */
	public ArrayList<String> queryNames(String featurename, String TABLE_NAME) {
		// Substring search: "road" becomes the pattern "%road%" and matches "main road 1".
		// SQLite's LIKE ignores ASCII case by default, and a % or _ in the argument acts as a
		// wildcard. An empty table returns null.
		ArrayList<String> arrayList = new ArrayList<String>();
		if (getCount(TABLE_NAME) > 0) {
			SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
			Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME + " "
					+ "where featurename like ?",
					new String[] { "%" + featurename.trim() + "%" });
			if (cursor == null) {
				return null;
			}
			// Names are returned in cursor order with duplicates kept; no match in a non-empty
			// table gives an empty list.
			while (cursor.moveToNext()) {
				arrayList.add(cursor.getString(cursor.getColumnIndex("featurename")));
			}
			cursor.close();
		} else {
			return null;
		}
		return arrayList;
	}

	/**
	 * 查询 名称包含featurename的功能要素，表为空时返回null
	 * 
	 * @param featurename
	 * @param TABLE_NAME
	 *            表名
	 * @return 功能要素名字和uuID
	 */
	public ArrayList<Map<String, String>> queryNameAndGuids(String featurename, String TABLE_NAME) {
		// Same substring match as the names version above, but each result is a map holding only
		// featurename and guid, unlike the one-argument version, which also adds visibility and
		// iconurl.
		ArrayList<Map<String, String>> nameAndGuids = new ArrayList<Map<String, String>>();
		if (getCount(TABLE_NAME) > 0) {
			SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
			Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME + " "
					+ "where featurename like ?",
					new String[] { "%" + featurename.trim() + "%" });
			if (cursor == null) {
				return null;
			}
			while (cursor.moveToNext()) {
				Map<String, String> use = new HashMap<String, String>();
				use.put("featurename",
						cursor.getString(cursor.getColumnIndex("featurename")));
				use.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
				nameAndGuids.add(use);
			}
			cursor.close();
		} else {
			return null;
		}

		return nameAndGuids;
	}

	/**
	 * 查询 返回表中所有功能要素，查询失败时返回null
	 */
	public List<FeatureServerDB> query(String TABLE_NAME) {
		// Full-table read with no getCount gate: an empty table gives an empty list, and null
		// comes back only when opening the database or running the query threw an exception.
		List<FeatureServerDB> featureServerDBs = new ArrayList<FeatureServerDB>();
		Cursor cursor = null;
		try {
			SQLiteDatabase mSQLiteDatabase = dbOpenHandler.getReadableDatabase();
			cursor = mSQLiteDatabase.rawQuery("select * from "
					+ TABLE_NAME + " ", null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			FeatureServerDB featureServerDB = new FeatureServerDB();
			featureServerDB.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			featureServerDB.setStateid(cursor.getString(cursor.getColumnIndex("stateid")));
			featureServerDB.setFeaturename(cursor.getString(cursor.getColumnIndex("featurename")));
			featureServerDB.setFeaturetext(cursor.getString(cursor.getColumnIndex("featuretext")));
			featureServerDB.setFeaturetype(cursor.getString(cursor.getColumnIndex("featuretype")));
			featureServerDB.setPoints(cursor.getString(cursor.getColumnIndex("points")));
			featureServerDB.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			featureServerDB.setIconurl(cursor.getString(cursor.getColumnIndex("iconurl")));
			featureServerDB.setAltitudemode(cursor.getString(cursor.getColumnIndex("altitudemode")));
			featureServerDB.setFillcolor(cursor.getString(cursor.getColumnIndex("fillcolor")));
			featureServerDB.setOutcolor(cursor.getString(cursor.getColumnIndex("outcolor")));
			featureServerDB.setLinewidth(cursor.getString(cursor.getColumnIndex("linewidth")));
			featureServerDB.setLinetype(cursor.getString(cursor.getColumnIndex("linetype")));
			featureServerDB.setFontsize(cursor.getString(cursor.getColumnIndex("fontsize")));
			featureServerDB.setFont(cursor.getString(cursor.getColumnIndex("font")));
			featureServerDB.setIconscale(cursor.getString(cursor.getColumnIndex("iconscale")));
			featureServerDB.setTextscale(cursor.getString(cursor.getColumnIndex("textscale")));
			featureServerDB.setVisibility(cursor.getString(cursor.getColumnIndex("visibility")));
			// As in the name query, accessorypath is read only for the exact table name "marker",
			// since other tables have no such column.
			if (TABLE_NAME.equals("marker")) {
				featureServerDB.setAccessorypath(cursor.getString(cursor.getColumnIndex("accessorypath")));
			}
			featureServerDBs.add(featureServerDB);
		}
		cursor.close();
		return featureServerDBs;
	}
}
