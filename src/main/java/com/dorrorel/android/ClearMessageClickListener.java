/*
 * Click handler that asks the user to confirm clearing the conversation. Only the OK button acts,
 * through ClearMessageConfirmListener; Cancel just closes the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

class ClearMessageClickListener implements View.OnClickListener {

	final MessageActivity	activity;

	ClearMessageClickListener(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.DialogTitleInfo)
				.setMessage(R.string.DialogMessageClearMessage)
				.setPositiveButton(activity.getString(R.string.DialogButtonOK), new ClearMessageConfirmListener(this))
				.setNegativeButton(activity.getString(R.string.DialogButtonCancel), null).show();

	}
}
