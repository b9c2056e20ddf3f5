/*
 * Close button of the monitor preparation screen: it dismisses the wait dialog if one is showing,
 * then finishes the activity.
 */
package com.dorrorel.android;

import android.view.View;

class MonitorPrepareCloseClickListener implements View.OnClickListener {
	
	final MonitorPrepareActivity activity;
	
	MonitorPrepareCloseClickListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Closing the showing wait dialog before finish avoids leaking its window.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			// Clearing the field means a later check finds no dialog rather than a dismissed one.
			activity.progressDialog = null;
		}						
		activity.finish();
	}
}
