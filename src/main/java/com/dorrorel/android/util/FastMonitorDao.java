/*
 * Reads and writes rows of the fastmonitor table. open() creates the helper and the writable
 * database, so it must run before any query, insert, update or delete; close() releases them. Each
 * row maps to an AccountInfo, and queries return it wrapped in a LogRecord together with the row
 * id. Rows with user "0" are the shared defaults and are included in every user query.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrorel.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FastMonitorDao
 * 
 */
public class FastMonitorDao {

    private SQLiteDatabase database = null;

    private FastMonitorDbHelper dbHelper = null;

    private Context context = null;

    /**
     * FastMonitorDao
     */
    public FastMonitorDao(final Context context) {
        this.context = context;
    }

    /**
     * open database
     */
    public void open() {
        dbHelper = new FastMonitorDbHelper(context);
        // Obtaining the writable database is what makes the helper run onCreate or onUpgrade when
        // they are needed.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * close database
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * insert AccountInfo
     * 
     * @param ai
     * @return id
     */
    public long insert(final AccountInfo ai) {
        long id = -1;
        // Null or invalid accounts are not written and return -1; SQLiteDatabase.insert also
        // returns -1 when the insert fails.
        if (ai != null && ai.isValid()) {
            ContentValues values = new ContentValues();

            values.put("user", ai.getUser());
            values.put("target", ai.getTarget());
            values.put("password", ai.getPassword());
            values.put("camera", ai.getCamera());
            values.put("alias", ai.getAlias());

            id = database.insert("fastmonitor", "_id", values);
        }
        return id;
    }

    /**
     * query list of AccountInfo by user
     * 
     * @param user
     * @return LogRecord-list
     */
    public List queryByUser(final String user) {
        List accountInfoList = new ArrayList();
        String right;
        String[] args;
        // A null user selects only the default rows. Otherwise the bound argument selects the
        // defaults plus that user's rows, for example user "abc" gives user IN ('0','abc').
        if (user == null) {
            right = "='0'";
            args = null;
        } else {
            right = " IN ('0',?)";
            args = new String[] { user };
        }
        // The query is distinct and ordered by ascending _id, so the seeded defaults created first
        // are normally listed first.
        Cursor cursor = database.query(true, "fastmonitor", null, null == user ? "user='0'" : "user" + right, args, null, null, "_id asc", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String _user = cursor.getString(cursor.getColumnIndex("user"));
                String target = cursor.getString(cursor.getColumnIndex("target"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                int camera = cursor.getInt(cursor.getColumnIndex("camera"));
                String alias = cursor.getString(cursor.getColumnIndex("alias"));
                // An empty alias is filled from string resources for the two seeded targets; these
                // literals must match the ones inserted in FastMonitorDbHelper.onCreate.
                if (alias == null || alias.length() == 0) {
                    if (target.equals("5550100105")) {
                        alias = context.getString(R.string.TextViewMonitorLobby);
                    } else if (target.equals("5550100106")) {
                        alias = context.getString(R.string.TextViewMonitorAliasInnate);
                    }
                }
                AccountInfo ai = new AccountInfo(_user, target, password, camera, alias);
                // Rows that fail isValid() are skipped without notice, so the list can be shorter
                // than the table.
                if (ai.isValid()) { // validate AccountInfo
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    accountInfoList.add(new LogRecord(id, ai));
                }
            }
            cursor.close();
        }
        return accountInfoList;
    }

    /**
     * delete AccountInfo by id
     * 
     * @param id
     */
    public boolean delete(final long id) {
        // Returns true when at least one row was removed.
        return database.delete("fastmonitor", "_id='" + id + "'", null) > 0;
    }

    /**
     * update target,password,camera,alias by id
     * 
     * @param id
     * @param target
     * @param password
     * @param camera
     * @param alias
     * @return true if the row was updated
     */
    public boolean update(final long id, final String target, final String password, final int camera, final String alias) {
        // The row must exist and the new values must pass TargetAccount.validate(); otherwise this
        // returns false. The user column is never changed.
        String userId = null;
        boolean rt = true;

        // The lookup reads the row's user only to confirm that the row exists.
        Cursor cursor = database.query(true, "fastmonitor", null, "_id='" + id + "'", null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                userId = cursor.getString(cursor.getColumnIndex("user"));
            }
            cursor.close();
        }
        if (userId == null) {
            rt = false;
        } else if (new TargetAccount(target, password, camera).validate() != 0) {
            rt = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("target", target);
            values.put("password", password);
            values.put("camera", camera);
            values.put("alias", alias);
            rt = database.update("fastmonitor", values, "_id='" + id + "'", null) > 0;
        }
        return rt;
    }
}
