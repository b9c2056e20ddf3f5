package com.dorrorel.android;

import android.view.View;

class MonitorSettingsClickListener2 implements View.OnClickListener {
	final MonitorSettingsActivity activity;

	MonitorSettingsClickListener2(MonitorSettingsActivity secondcallactivity) {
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
