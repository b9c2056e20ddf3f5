/*
 * When the progress dialog is cancelled, it sets monitoring to true, broadcasts a hangup and
 * clears progressDialog, so the next StartMonitorCallback builds a new dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class StartMonitorHangupListener implements DialogInterface.OnCancelListener {
	
	final StartMonitorCallback owner;

	StartMonitorHangupListener(StartMonitorCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.activity.monitoring = true;
		owner.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.Monitor.hangup"));
		owner.activity.progressDialog = null;
	}
}
