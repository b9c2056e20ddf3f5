package com.dorrorel.android;

import android.content.DialogInterface;

class OutgoingCallFinishOnCancelListener implements DialogInterface.OnCancelListener {
	final NewOutgoingCallActivity activity;

	OutgoingCallFinishOnCancelListener(NewOutgoingCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling has already dismissed the dialog, so finishing is the only step left.
		activity.finish();
	}
}
