/*
 * Tells the edit screen's buttons apart by identity: only the OK button runs the validation, and
 * any other clicked view closes the screen.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * OK saves the fast-monitor entry and closes the screen once it validates; Cancel closes it.
 */
class MonitorButtonClickListener implements View.OnClickListener {

	final FastMonitorEditActivity activity;

	MonitorButtonClickListener(FastMonitorEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.okButton) {
			// A false result keeps the screen open so the user can correct the entry.
			if (activity.isActionAllowed()) {
				activity.finish();
			}
		} else {
			activity.finish();
		}
	}
}
