/*
 * Serves both as a button click listener and as a dialog button listener, and both paths run the
 * same clearLog. It deletes rows from the system call log, reads the log again, swaps the result
 * into the shared favoriteList under its lock, and then asks the activity to reload.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.provider.CallLog;
import android.view.View;

import com.dorrorel.android.util.CallLogReader;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;

import java.util.List;

/**
 * Clears the call log: removes the incoming, outgoing and missed rows (the ones CallLogReader
 * reads) from the phone's call log, reads the log again into GlobalData.favoriteList and reloads
 * the list.
 */
class CallLogDeleteListener implements View.OnClickListener, DialogInterface.OnClickListener
{
	final CallLogActivity activity;
	
	CallLogDeleteListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		clearLog();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		clearLog();
	}
	
	private void clearLog()
	{
		try {
			// A failed delete is only logged. The re-read and the reload still run, so the list
			// shows whatever rows the provider still holds.
			activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "type in (?,?,?)",
					new String[] { "1", "2", "3" });
		} catch (RuntimeException e) {
			Logger.log("CallLogDeleteListener", "delete failed: " + e);
		}
		List logs = CallLogReader.getCallLogs(activity);
		GlobalData app = GlobalData.getInstance();
		// Same lock and refill as ServiceStateHelper.updateContacts.
		synchronized (app.listLock) {
			app.favoriteList.clear();
			app.favoriteList.addAll(logs);
		}
		activity.reloadCallLog();
	}
}
