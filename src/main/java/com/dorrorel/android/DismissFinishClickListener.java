/*
 * Positive-button handler of MulticastReceiver's disconnect dialog: it dismisses the dialog, then
 * finishes the multicast activity reached through owner.activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissFinishClickListener implements DialogInterface.OnClickListener {
	final MulticastReceiver owner;

	DismissFinishClickListener(MulticastReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
