package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * OK on the disconnect dialog ends the call and closes the activity.
 */
class PhonecallDisconnectOkListener implements DialogInterface.OnClickListener {

	final PhonecallBroadcastReceiver receiver;

	PhonecallDisconnectOkListener(PhonecallBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.endCallButton.performClick();
		receiver.activity.finish();
	}

}
