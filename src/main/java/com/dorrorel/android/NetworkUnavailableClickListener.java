/*
 * Opens NetworkUnavailableActivity. setFlags replaces any flags already on the intent with
 * CLEAR_TOP and NO_USER_ACTION.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NetworkUnavailableClickListener implements View.OnClickListener {

	final MonitorMainActivity activity;

	NetworkUnavailableClickListener(MonitorMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NetworkUnavailableActivity.class)
			.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}
}
