package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class HangupOnCancelDialogListener implements DialogInterface.OnCancelListener {
	
	final MonitorPrepareActivity activity;

	HangupOnCancelDialogListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling sends hangup and clears progressDialog, so the next start creates a fresh dialog.
		activity.monitoring = true;
		activity.sendBroadcast(new Intent("com.dorrorel.android.msg.Monitor.hangup"));
		activity.progressDialog = null;
	}
}
