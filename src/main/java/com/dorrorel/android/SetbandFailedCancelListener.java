/*
 * Handles cancelling the setband failure dialog: it dismisses it, presses the end-call button,
 * then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class SetbandFailedCancelListener implements DialogInterface.OnCancelListener {

	final PhonecallBroadcastReceiver receiver;

	SetbandFailedCancelListener(PhonecallBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		receiver.activity.endCallButton.performClick();
		receiver.activity.finish();
	}

}
