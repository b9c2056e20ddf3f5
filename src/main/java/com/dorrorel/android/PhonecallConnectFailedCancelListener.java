package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the connect-failure dialog ends the call and closes the activity.
 */
class PhonecallConnectFailedCancelListener implements DialogInterface.OnCancelListener {

	final PhonecallBroadcastReceiver receiver;

	PhonecallConnectFailedCancelListener(PhonecallBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		receiver.activity.endCallButton.performClick();
		receiver.activity.finish();
	}

}
