/*
 * Opens MonitorSettingsActivity. CLEAR_TOP brings an existing instance forward and finishes the
 * activities above it; NO_USER_ACTION is set as well.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class MonitorSettingsClickListener implements View.OnClickListener {
	
	final MonitorPrepareActivity activity;

	MonitorSettingsClickListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MonitorSettingsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_NO_USER_ACTION);

		activity.startActivity(intent);		
	}
}
