/*
 * Dialog button handler on the start screen whose only effect is dismissing the dialog it belongs
 * to.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final MulticastStartActivity activity;

	DismissListener(final MulticastStartActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
