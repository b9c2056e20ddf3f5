/*
 * Runs the isActionAllowed check of the settings activity when the update button is tapped.
 */
package com.dorrorel.android;

import android.view.View;

class DefaultSettingsUpdateClickListener implements View.OnClickListener {
	final DefaultSettingsActivity activity;
	DefaultSettingsUpdateClickListener(DefaultSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.isActionAllowed();
	}
}
