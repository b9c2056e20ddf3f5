/*
 * When the no-response dialog is cancelled, broadcasts the other-trip cancel action and then
 * finishes the sending activity, reached through the receiver's activity field.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 *  取消轨迹
 */
class CancelTripCancelListener implements DialogInterface.OnCancelListener{
	final OtherSendReceiver receiver;

	CancelTripCancelListener(OtherSendReceiver receiver) {
		this.receiver = receiver;
	}

	public void onCancel(DialogInterface dialog) {
		Intent intent = new Intent("com.dorrorel.android.msg.othertrip.cancel.otherdb");
		receiver.activity.sendBroadcast(intent);
		receiver.activity.finish();
	}

 
   
}
