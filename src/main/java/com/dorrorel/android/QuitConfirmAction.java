/*
 * Menu action that asks before quitting. OK stops the interaction service through
 * StopServiceClickListener, and Cancel only closes the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;

import com.dorrorel.android.util.Action;

class QuitConfirmAction implements Action {

	final SimpleMainActivity	activity;

	QuitConfirmAction(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void execute() {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.DialogTitleInfo)
				.setMessage(R.string.DialogMessageConfirmQuit)
				.setPositiveButton(R.string.ButtonOK, new StopServiceClickListener(this))
				.setNegativeButton(R.string.ButtonCancel, null)
				.show();
	}

}
