/*
 * OK and Cancel handler of the monitor settings screen: OK closes it only after isActionAllowed
 * passes, and any other view closes it at once.
 */
package com.dorrorel.android;

import android.view.View;

class MonitorSettingsOkCancelClickListener implements View.OnClickListener {
	final MonitorSettingsActivity activity;

	MonitorSettingsOkCancelClickListener(MonitorSettingsActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.okButton && !activity.isActionAllowed()) {
			return;
		}
		activity.finish();
	}
}
