/*
 * Dialog click handler that stops InteractionService through the held activity and then calls
 * restartApp on its globalData; the button index passed in is ignored.
 */
package com.dorrorel.android.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.InteractionService;

/**
 * Force-close button of the logout dialog: stops the service and ends the app process.
 */
class ForceCloseListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	ForceCloseListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.stopService(new Intent(activity, InteractionService.class));
		activity.globalData.restartApp();
	}
}
