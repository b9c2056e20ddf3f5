/*
 * Action that opens the send-file screen from the simple function activity. CLEAR_TOP brings back
 * an existing instance in the task and closes the activities above it.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class OpenSendFileListener implements Action {
	final NewSimpleFunctionActivity activity;

	OpenSendFileListener(NewSimpleFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.startActivity(new Intent(activity, NewSendFileActivity.class)
				.addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
