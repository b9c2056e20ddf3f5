package com.dorrorel.android;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	
	final MonitorPrepareActivity activity;
	
	CloseClickListener2(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Closing the showing wait dialog before finish avoids leaking its window.
		if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
			activity.waitDialog.dismiss();
			activity.waitDialog = null;
		}						
		activity.finish();
	}
}
