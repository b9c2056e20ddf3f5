/*
 * Dialog button handler that cancels rather than dismisses, so the dialog's on-cancel listener, if
 * any, also runs.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final MonitorPrepareActivity activity;

	CancelClickListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
