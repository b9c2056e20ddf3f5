/*
 * Broadcasts allowspeak when allowSpeakToggle is checked and forbidspeak when it is unchecked,
 * after posting touchRunnable. Neither broadcast carries extras, and no field of the activity
 * changes here.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ConferenceSpeakPermissionListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceSpeakPermissionListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View arg0) {
		boolean on = activity.allowSpeakToggle.isChecked();
		activity.uiHandler.post(activity.touchRunnable);
		if (on) {
			Intent allowspeak = new Intent(
					"com.dorrorel.android.msg.Office.allowspeak");
			activity.sendBroadcast(allowspeak);
		} else {
			Intent forbidspeak = new Intent(
					"com.dorrorel.android.msg.Office.forbidspeak");
			activity.sendBroadcast(forbidspeak);
		}
	}

}
