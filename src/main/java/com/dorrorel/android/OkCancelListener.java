/*
 * Buttons are told apart by identity: only the OK view triggers isActionAllowed, and a false
 * result leaves the screen open for correction.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * OK saves the fast-multicast slots and closes the screen once they validate; Cancel closes it.
 */
class OkCancelListener implements View.OnClickListener {

	final FastMulticastSettingsActivity activity;

	OkCancelListener(FastMulticastSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.okButton) {
			if (activity.isActionAllowed()) {
				activity.finish();
			}
		} else {
			activity.finish();
		}
	}
}
