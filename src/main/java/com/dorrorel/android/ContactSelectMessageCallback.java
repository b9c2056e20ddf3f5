/*
 * Opens the message screen for the chooser's current number and closes the chooser; unlike the
 * meeting and conference callbacks it does not check the login state first.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class ContactSelectMessageCallback implements Action {
	final ContactSelectActivity activity;
	ContactSelectMessageCallback(ContactSelectActivity contactActivity) {
		this.activity = contactActivity;
	}

	@Override
	public void execute() {
		Intent i = new Intent(activity, MessageActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtra("Number", activity.number);
		activity.startActivity(i);
		activity.finish();
	}
}
