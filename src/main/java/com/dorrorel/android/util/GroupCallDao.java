package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GroupCallDao {
	private Context context = null;
	private SQLiteDatabase database = null;
	private GroupCallDbHelper helper = null;

	public GroupCallDao(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before any other method. Each call creates a new helper and a writable
	 * database.
	 */
	public void open() {
		this.helper = new GroupCallDbHelper(this.context);
		this.database = this.helper.getWritableDatabase();
	}

	/**
	 * Closing the helper closes the database, so open() must be called again before further use.
	 */
	public void close() {
		this.helper.close();
	}

	public long insertGroupCall(String myNumber, String hostNum,
			GroupCallInfo callInfo) {
		long result = -1;

		// A null host number or null info returns -1 without touching the database. myNumber may
		// be null.
		if (hostNum != null && callInfo != null) {
			ContentValues values = new ContentValues();
			values.put("mynumber", myNumber);
			values.put("hostnum", hostNum);
			values.put("title", callInfo.getTitle());
			values.put("password", callInfo.getPassword());
			values.put("members", callInfo.getMembers());
			values.put("calltype", callInfo.getCallType());
			values.put("calledstate", callInfo.getCalledState());
			// Returns the new row id, or -1 when SQLite rejects the insert.
			result = database.insert("groupcall", "_id", values);
		} else {
			result = -1;
		}

		return result;
	}

	public boolean deleteGroupCall(String mynumber, int calltype) {
		boolean result = true;
		// calltype is an int and is concatenated into the clause, while mynumber is bound as an
		// argument.
		String whereStr = "mynumber=? AND calltype="
				+ calltype;
		int delCount = database.delete("groupcall", whereStr,
				new String[] { String.valueOf(mynumber) });
		// True only when at least one row was removed.
		result = delCount > 0 ? true : false;

		return result;
	}

	public List queryGroupCalls(String mynumber, int calltype) {
		List logList = new ArrayList();
		String whereStr = "mynumber=? AND calltype="
				+ calltype;
		Cursor cursor = database.query(true, "groupcall", null, whereStr,
				new String[] { String.valueOf(mynumber) }, null, null, null, null);
		// Returns an empty list, never null, when nothing matches.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String hostnum = cursor.getString(cursor.getColumnIndex("hostnum"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String password = cursor.getString(cursor.getColumnIndex("password"));
				String members = cursor.getString(cursor.getColumnIndex("members"));
				int ctype = cursor.getInt(cursor.getColumnIndex("calltype"));
				int calledstate = cursor.getInt(cursor.getColumnIndex("calledstate"));

				GroupCallInfo info = new GroupCallInfo(hostnum, title,
						password, members, ctype, calledstate);
				GroupCallRecord log = new GroupCallRecord(cursor.getLong(cursor
						.getColumnIndex("_id")), info);
				logList.add(log);
			}
			cursor.close();
		}

		return logList;
	}
}
