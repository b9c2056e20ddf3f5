/*
 * Handles the OK button of the auto-hangup dialog exactly like a cancel: it dismisses the dialog,
 * presses the end-call button, then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AutoHangupOkListener implements DialogInterface.OnClickListener {

	final PhonecallBroadcastReceiver receiver;

	AutoHangupOkListener(PhonecallBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.endCallButton.performClick();
		receiver.activity.finish();
	}

}
