/*
 * Opens the monitor screen for the chooser's current number and closes the chooser, with no check
 * of the connection state before starting it.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class ContactSelectMonitorCallback implements Action {
	final ContactSelectActivity activity;
	ContactSelectMonitorCallback(ContactSelectActivity contactActivity) {
		this.activity = contactActivity;
	}

	@Override
	public void execute() {
		Intent i = new Intent(activity, NewMonitorMainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtra("Number", activity.number);
		activity.startActivity(i);
		activity.finish();
	}
}
