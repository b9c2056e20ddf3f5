/*
 * One listener serves both buttons by comparing the clicked view with okButton, so any other view
 * counts as Cancel.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * OK saves the fast-conference slots and closes the screen once they validate; Cancel closes it.
 */
class ButtonClickListener implements View.OnClickListener {

	final FastConferenceSettingsActivity activity;

	ButtonClickListener(FastConferenceSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.okButton) {
			// If the check fails, the screen stays open for correction.
			if (activity.isActionAllowed()) {
				activity.finish();
			}
		} else {
			activity.finish();
		}
	}
}
