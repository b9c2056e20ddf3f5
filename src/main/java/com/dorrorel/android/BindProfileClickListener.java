/*
 * Dialog button handler that opens BindAccountActivity with "Id" set to "Bind". It then dismisses
 * the dialog the button was pressed in.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class BindProfileClickListener implements DialogInterface.OnClickListener {

	final SimpleMainActivity	activity;

	BindProfileClickListener(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, BindAccountActivity.class);
		intent.putExtra("Id", "Bind");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
		// The dialog is closed by hand here, after the new activity has been started.
		dialog.dismiss();
	}
}
