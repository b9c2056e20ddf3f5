/*
 * Click handler that opens SettingsActivityGroup with "Id" set to "Traffic", reusing an existing
 * instance and closing the activities above it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class TrafficSettingsClickListener implements View.OnClickListener {

	final SimpleMainActivity	activity;

	TrafficSettingsClickListener(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsActivityGroup.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("Id", "Traffic");
		activity.startActivity(intent);
	}
}
