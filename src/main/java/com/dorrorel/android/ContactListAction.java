package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class ContactListAction implements Action {

	final SimpleMainActivity	activity;

	ContactListAction(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void execute() {
		// CLEAR_TOP reuses an existing NewContactListActivity in the task, closing activities above
		// it.
		activity.startActivity(new Intent(activity, NewContactListActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
