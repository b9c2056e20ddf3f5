/*
 * Cancel button of the fast-conference dialog. It closes the dialog without joining.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FastConferCancelListener implements DialogInterface.OnClickListener {
	final FastConferClickListener owner;

	FastConferCancelListener(FastConferClickListener owner2) {
		owner = owner2;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
