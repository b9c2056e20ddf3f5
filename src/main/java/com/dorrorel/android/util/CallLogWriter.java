/*
 * Maps one call of this app to a row of the system call log: the type from direction and duration,
 * the start in milliseconds, the duration, and the new flag.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

/**
 * Adds a call of this app to the phone's call log, where CallLogReader reads it back. An
 * incoming call with no duration is logged as missed.
 */
public class CallLogWriter {

	public static void write(Context context, CallRecordEntry entry) {
		int type;
		// An outgoing call stays outgoing even with duration 0; only incoming calls become missed.
		if (entry.getDirection() == CallType.OUT) {
			type = CallLog.Calls.OUTGOING_TYPE;
		} else if (entry.getDuration() == 0) {
			type = CallLog.Calls.MISSED_TYPE;
		} else {
			type = CallLog.Calls.INCOMING_TYPE;
		}
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, entry.getNumber());
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, entry.getDate().getTime());
		values.put(CallLog.Calls.DURATION, entry.getDuration());
		// Marks the row as not yet seen.
		values.put(CallLog.Calls.NEW, 1);
		try {
			context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
		} catch (RuntimeException e) {
			// A failed insert, such as a SecurityException without call-log permission, is only
			// logged; the call is not recorded and the caller is not told.
			Logger.log("CallLogWriter", "write failed: " + e);
		}
	}
}
