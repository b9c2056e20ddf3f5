/*
 * Button handler for dialogs on the join screen that only dismisses the dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class JoinDismissListener implements DialogInterface.OnClickListener {
	final MulticastJoinActivity activity;

	JoinDismissListener(final MulticastJoinActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
