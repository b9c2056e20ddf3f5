/*
 * Click handler that only sends the notification broadcast action. Whatever has registered for
 * that action does the actual work.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NotificationBroadcastListener implements View.OnClickListener {

	final SimpleMainActivity	activity;

	NotificationBroadcastListener(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("com.dorrorel.android.msg.notification"));
	}

}
