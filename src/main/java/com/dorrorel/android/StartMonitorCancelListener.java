/*
 * Cancel button of the monitoring progress dialog; calling cancel() makes the dialog run
 * StartMonitorHangupListener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class StartMonitorCancelListener implements DialogInterface.OnClickListener {
	
	final StartMonitorCallback owner;

	StartMonitorCancelListener(StartMonitorCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
