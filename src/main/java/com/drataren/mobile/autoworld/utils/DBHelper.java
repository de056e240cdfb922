/*
 * Opens the SQLite file that keeps a single history table of auto-numbered text rows, created on
 * first open.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史库：表 history(detail)
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "history.db";
	private static final int VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY AUTOINCREMENT, detail TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version bump discards every saved row: the table is dropped and rebuilt empty rather
		// than migrated.
		db.execSQL("DROP TABLE IF EXISTS history");
		onCreate(db);
	}
}
