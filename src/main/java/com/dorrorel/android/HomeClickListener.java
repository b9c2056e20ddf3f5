/*
 * Click handler that returns from the message screen to SimpleMainActivity, reusing an existing
 * instance and closing the activities above it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class HomeClickListener implements View.OnClickListener {

	final MessageActivity	activity;

	HomeClickListener(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Both branches pick SimpleMainActivity, so session.mode does not change the target.
		if (activity.session.mode == 0) {
			intent.setClass(activity, SimpleMainActivity.class);
		} else {
			intent.setClass(activity, SimpleMainActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}

}
