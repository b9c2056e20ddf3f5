/*
 * Opens NewContactListActivity; CLEAR_TOP reuses an instance already in the task by closing the
 * screens above it, and NO_USER_ACTION suppresses the leaving screen's user-leave hint.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * List button of AddGroupActivity: goes to the contact list.
 */
class ListClickHandler implements View.OnClickListener {
	final AddGroupActivity activity;

	ListClickHandler(AddGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NewContactListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}
}
