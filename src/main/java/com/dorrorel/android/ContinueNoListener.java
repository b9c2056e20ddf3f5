/*
 * The No button cancels the dialog, which runs ContinueCancelListener and so sends the Result 1
 * reply.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 *  否
 */
class ContinueNoListener implements DialogInterface.OnClickListener {
	final OtherSendReceiver receiver;

	ContinueNoListener(OtherSendReceiver receiver) {
		this.receiver = receiver;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 直接取消接收
		dialog.cancel();
	}
 

}
