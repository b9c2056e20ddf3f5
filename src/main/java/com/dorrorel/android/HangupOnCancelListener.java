/*
 * When the dialog is cancelled, it sets monitoring to true, broadcasts the hangup action and
 * clears progressDialog, so StartMonitorCallback builds a new dialog next time.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class HangupOnCancelListener implements DialogInterface.OnCancelListener {
	
	final MonitorPrepareActivity activity;

	HangupOnCancelListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.monitoring = true;
		activity.sendBroadcast(new Intent("com.dorrorel.android.msg.Monitor.hangup"));
		activity.progressDialog = null;
	}
}
