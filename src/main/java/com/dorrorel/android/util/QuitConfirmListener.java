/*
 * A dialog button handler: it dismisses the activity's progress dialog if one is showing, finishes
 * the activity, then stops InteractionService.
 */
package com.dorrorel.android.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.InteractionService;

/**
 * Quit menu confirmation: closes the screen and stops the background service.
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	QuitConfirmListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			// Cleared so that later checks of progressDialog find no dialog.
			activity.progressDialog = null;
		}
		// which is not checked, so any button that carries this listener quits.
		activity.finish();
		activity.stopService(new Intent(activity, InteractionService.class));
		Logger.log("BaseActivity", "stopService");
	}
}
