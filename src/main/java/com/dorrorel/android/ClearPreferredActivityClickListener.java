/*
 * Clears the default-handler choices the system recorded for this app's own package, so the user
 * is asked again next time.
 */
package com.dorrorel.android;

import android.view.View;

class ClearPreferredActivityClickListener implements View.OnClickListener {
	final DefaultSettingsActivity activity;
	ClearPreferredActivityClickListener(DefaultSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.getPackageManager().clearPackagePreferredActivities(activity.getPackageName());

	}
}
