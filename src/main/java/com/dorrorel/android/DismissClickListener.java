/*
 * Dialog button handler that only dismisses, so, unlike cancel(), it does not fire the dialog's
 * on-cancel listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final MonitorPrepareActivity activity;

	DismissClickListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
