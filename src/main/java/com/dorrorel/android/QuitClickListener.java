/*
 * Click handler that asks the user to confirm quitting. OK goes to
 * NewSimpleFunctionStopServiceClickListener with this listener as its owner. Cancel has a null
 * listener, so it only closes the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

class QuitClickListener implements View.OnClickListener {

	final NewSimpleFunctionActivity activity;

	QuitClickListener(NewSimpleFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        new AlertDialog.Builder(activity)
            .setTitle(R.string.DialogTitleInfo)
            .setMessage(R.string.DialogMessageConfirmQuit)
            .setPositiveButton(R.string.DialogButtonOK, new NewSimpleFunctionStopServiceClickListener(this))
            .setNegativeButton(R.string.ButtonCancel, null)
            .show();
	}
}
