/*
 * Negative-button handler on the login progress dialog: it clears activity.progressDialog, then
 * cancel() also fires the dialog's cancel listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ProgressCancelClickListener implements DialogInterface.OnClickListener {
	final LoginReceiver receiver;
	ProgressCancelClickListener(LoginReceiver loginreceiver) {
		receiver = loginreceiver;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		receiver.activity.progressDialog = null;
		dialog.cancel();
	}
}
