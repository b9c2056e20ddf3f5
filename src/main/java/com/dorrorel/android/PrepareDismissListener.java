/*
 * Dialog button handler that calls dismiss(), closing the dialog without triggering its on-cancel
 * listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class PrepareDismissListener implements DialogInterface.OnClickListener {
	
	final MonitorPrepareActivity activity;

	PrepareDismissListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
