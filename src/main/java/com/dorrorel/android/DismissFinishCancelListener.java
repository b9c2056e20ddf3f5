/*
 * Cancel handler for MulticastReceiver's disconnect dialog: it dismisses the dialog and then
 * finishes the multicast activity, reached through owner.activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissFinishCancelListener implements DialogInterface.OnCancelListener {
	final MulticastReceiver owner;

	DismissFinishCancelListener(MulticastReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
