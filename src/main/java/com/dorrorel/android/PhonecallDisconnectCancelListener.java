package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the disconnect dialog ends the call and closes the activity.
 */
class PhonecallDisconnectCancelListener implements DialogInterface.OnCancelListener {

	final PhonecallBroadcastReceiver receiver;

	PhonecallDisconnectCancelListener(PhonecallBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		receiver.activity.endCallButton.performClick();
		receiver.activity.finish();
	}

}
