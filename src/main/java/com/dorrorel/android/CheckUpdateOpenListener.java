/*
 * Opens UpdateActivity from the update-check screen. CLEAR_TOP closes any activities above an
 * existing UpdateActivity in the task, and NO_USER_ACTION suppresses the user-leave hint.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CheckUpdateOpenListener implements OnClickListener {
	final CheckUpdateActivity activity;

	CheckUpdateOpenListener(CheckUpdateActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UpdateActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}

}
