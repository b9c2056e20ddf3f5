/*
 * Creates and versions the SQLite file "message.db", which holds the single table "message" used
 * by MessageDao.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MessageDbHelper extends SQLiteOpenHelper {

	MessageDbHelper(Context context) {
		// Schema version 1. Raising it causes onUpgrade to run on existing installs.
		super(context, "message.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(128);
		sql.append("CREATE TABLE ").append("message");
		sql.append(" (").append("_id").append(" INTEGER PRIMARY KEY,");
		sql.append("user").append(" VARCHAR(15),");
		sql.append("contact").append(" VARCHAR(15),");
		sql.append("sender").append(" INTEGER,");
		sql.append("type").append(" VARCHAR(10),");
		sql.append("content").append(" VARCHAR(500),");
		sql.append("date").append(" VARCHAR(20),");
		sql.append("status").append(" INTEGER");
		sql.append(")");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and recreates it empty, so every stored message is lost.
		db.execSQL("DROP TABLE IF EXISTS " + "message");
		onCreate(db);
	}

}
