/*
 * Opens fastmonitor.db, creates the fastmonitor table and seeds it with two default rows whose
 * user is "0". FastMonitorDao matches those target numbers to give them aliases at query time.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FastMonitorDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "fastmonitor.db";

    /**
     * Raising this version makes onUpgrade drop and recreate the table, which deletes every
     * user-added row.
     */
    private static final int DATABASE_VERSION = 2;

    FastMonitorDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        String s = null;
        // SQLite does not enforce VARCHAR lengths, so these widths do not limit what is stored.
        s = "CREATE TABLE fastmonitor (_id INTEGER PRIMARY KEY,user VARCHAR(15),target VARCHAR(15),password VARCHAR(40),camera INTEGER,alias VARCHAR(20))";
        Logger.log("FastMonitorDatabaseAdapter", s);
        database.execSQL(s);

        // insert lobby
        ContentValues values = new ContentValues();
        values.put("user", "0");
        values.put("target", "5550100105");
        // Password and alias are stored as null; FastMonitorDao supplies the alias from resources
        // when it reads the row.
        values.put("password", (String)null);
        values.put("camera", 0);
        values.put("alias", (String)null);

        database.insert("fastmonitor", "_id", values);

        // insert aliasInnate
        values = new ContentValues();
        values.put("user", "0");
        values.put("target", "5550100106");
        values.put("password", (String)null);
        values.put("camera", 0);
        values.put("alias", (String)null);

        database.insert("fastmonitor", "_id", values);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        String sql = "DROP TABLE IF EXISTS fastmonitor";
        database.execSQL(sql);
        // Recreating the table also re-inserts the two default rows.
        onCreate(database);
    }
}
