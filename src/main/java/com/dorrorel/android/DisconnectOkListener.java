/*
 * Pressing OK on the disconnect notice dismisses it and finishes the main activity, the same
 * result as cancelling.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DisconnectOkListener implements DialogInterface.OnClickListener {
	final MainBroadcastReceiver owner;

	DisconnectOkListener(MainBroadcastReceiver x0) {
		owner = x0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
