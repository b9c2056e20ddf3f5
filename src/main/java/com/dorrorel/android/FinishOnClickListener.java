/*
 * Dialog button handler that dismisses the dialog and then finishes the outgoing-call activity it
 * was built with.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final NewOutgoingCallActivity activity;

	FinishOnClickListener(NewOutgoingCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
