/*
 * The Yes button clears activity.dialog and broadcasts the continue reply with Result 0; a button
 * press dismisses rather than cancels, so the Result 1 cancel reply is not also sent.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 *  是
 */
class ContinueYesListener implements DialogInterface.OnClickListener{

	final OtherSendReceiver receiver;

	ContinueYesListener(OtherSendReceiver receiver) {
		this.receiver = receiver;
	}

	public void onClick(DialogInterface dialog, int which) {
		receiver.activity.dialog = null;
		receiver.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.file.continue.reply").putExtra("Result", 0));
	}

  
}
