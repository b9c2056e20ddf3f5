package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class ContactListAction implements Action {

	final MainActivity	activity;

	ContactListAction(MainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void perform() {
		// CLEAR_TOP reuses an existing ContactListActivity in the task, closing activities above
		// it.
		activity.startActivity(new Intent(activity, ContactListActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
