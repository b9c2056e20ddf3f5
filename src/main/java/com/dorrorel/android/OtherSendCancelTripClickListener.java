package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 *  取消轨迹
 */
class OtherSendCancelTripClickListener implements DialogInterface.OnClickListener{

	final OtherSendReceiver receiver;

	OtherSendCancelTripClickListener(OtherSendReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * The cancel() call also runs the dialog's cancel listener, which broadcasts the same cancel
	 * and finishes the activity.
	 */
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("com.dorrorel.android.msg.othertrip.cancel.otherdb");
		receiver.activity.sendBroadcast(intent);
		dialog.cancel();
	}

 
}
