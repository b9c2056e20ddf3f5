/*
 * When the disconnect notice is cancelled, for example with back, it dismisses the dialog and
 * finishes the main activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DisconnectCancelListener implements DialogInterface.OnCancelListener {
	final MainBroadcastReceiver owner;

	DisconnectCancelListener(MainBroadcastReceiver x0) {
		owner = x0;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
