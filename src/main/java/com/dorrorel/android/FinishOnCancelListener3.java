package com.dorrorel.android;

import android.content.DialogInterface;

class FinishOnCancelListener3 implements DialogInterface.OnCancelListener {
	final NewOutgoingCallActivity activity;

	FinishOnCancelListener3(NewOutgoingCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling has already dismissed the dialog, so finishing is the only step left.
		activity.finish();
	}
}
