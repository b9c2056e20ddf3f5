package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the connect-failure dialog ends the call and closes the activity.
 */
class ConnectFailedCancelListener2 implements DialogInterface.OnCancelListener {

	final PhonecallBroadcastReceiver receiver;

	ConnectFailedCancelListener2(PhonecallBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		receiver.activity.endCallButton.performClick();
		receiver.activity.finish();
	}

}
