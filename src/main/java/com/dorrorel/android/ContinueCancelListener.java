/*
 * When the continue question is cancelled, clears activity.dialog so OtherSendReceiver may ask
 * again later, and broadcasts the continue reply with Result 1.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 *  取消
 */
class ContinueCancelListener implements DialogInterface.OnCancelListener{
	final OtherSendReceiver receiver;

	ContinueCancelListener(OtherSendReceiver receiver) {
		this.receiver = receiver;
	}

	public void onCancel(DialogInterface dialog) {
		receiver.activity.dialog = null;
		receiver.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.file.continue.reply").putExtra("Result", 1));
	}
 
}
