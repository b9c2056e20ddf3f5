/*
 * Dialog button handler that calls cancel(), which also triggers the dialog's on-cancel listener
 * if one is set.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class PrepareCancelListener implements DialogInterface.OnClickListener {
	
	final MonitorPrepareActivity activity;

	PrepareCancelListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
