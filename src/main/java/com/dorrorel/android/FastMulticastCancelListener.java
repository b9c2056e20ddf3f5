/*
 * Cancel button of the quick multicast list dialog; it dismisses the dialog and does nothing else.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FastMulticastCancelListener implements DialogInterface.OnClickListener {
	final FastMulticastClickListener owner;

	FastMulticastCancelListener(final FastMulticastClickListener a) {
		owner = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
