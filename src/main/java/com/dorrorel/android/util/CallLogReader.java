/*
 * Reads the device call log through a content resolver and turns each row into a CallLogEntry,
 * newest call first, optionally dropping rows whose number fails StringUtils.isValidNumber; a null
 * cursor yields an empty list.
 */
package com.dorrorel.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class CallLogReader
{
	/**
	 * Same as the two-argument form with number filtering switched off.
	 */
	public static List getCallLogs(Context context)
	{
		return getCallLogs(context, false);
	}

	public static List getCallLogs(Context context, boolean filterInvalid)
	{
		List results = (List) new ArrayList<CallLogEntry>();
		ContentResolver contentResolver = context.getContentResolver();
		// The projection order fixes the indices read below (0 number, 1 name, 2 type, 3 date, 4
		// duration); types 1, 2 and 3 are the incoming, outgoing and missed codes.
		Cursor callsCursor = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[] { "number", "name", "type", "date", "duration" }, "type in ('" + 1 + "','" + 2 + "','" + 3
						+ "')", null, "date DESC");
		if (callsCursor == null)
			return results;
		
		for (; callsCursor.moveToNext();)
		{
			String number = callsCursor.getString(0);
			if (filterInvalid && !StringUtils.isValidNumber(number))
				continue;
			String name = callsCursor.getString(1);
			int type = callsCursor.getInt(2);
			long duration = callsCursor.getLong(4);
			Date timeStamp = new Date(Long.parseLong(callsCursor.getString(3)));
			CallLogEntry entry = new CallLogEntry(name, type, StringUtils.normalizeNumber(number), timeStamp, duration);
			results.add(entry);
		}

		callsCursor.close();
		return results;
	}

}
