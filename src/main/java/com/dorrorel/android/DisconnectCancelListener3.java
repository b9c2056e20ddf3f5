package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the disconnect dialog ends the call and closes the activity.
 */
class DisconnectCancelListener3 implements DialogInterface.OnCancelListener {

	final PhonecallBroadcastReceiver receiver;

	DisconnectCancelListener3(PhonecallBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		receiver.activity.endCallButton.performClick();
		receiver.activity.finish();
	}

}
