package com.dorrorel.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class GroupCallDbHelper extends SQLiteOpenHelper {
	GroupCallDbHelper(Context context) {
		// Schema version 1. Raising it makes onUpgrade run on existing databases.
		super(context, "GroupCallInfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createSql = "CREATE TABLE groupcall (_id INTEGER PRIMARY KEY," +
				"mynumber VARCHAR(20)," +
				"hostnum VARCHAR(20)," +
				"title VARCHAR(40)," +
				"password VARCHAR(20)," +
				"members VARCHAR(100)," +
				"calltype INTEGER," +
				"calledstate INTEGER)";
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops and recreates the table, so every stored group call is lost.
		String dropSql = "DROP TABLE IF EXISTS groupcall";
		db.execSQL(dropSql);

		this.onCreate(db);
	}
}
