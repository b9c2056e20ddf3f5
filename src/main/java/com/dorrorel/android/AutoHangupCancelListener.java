/*
 * Handles cancelling the auto-hangup dialog: it dismisses the dialog, presses the activity's
 * end-call button through the receiver, then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AutoHangupCancelListener implements DialogInterface.OnCancelListener {

	final PhonecallBroadcastReceiver receiver;

	AutoHangupCancelListener(PhonecallBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		receiver.activity.endCallButton.performClick();
		receiver.activity.finish();
	}

}
