/*
 * Button handler that dismisses the dialog and finishes the outgoing-call activity; dismissing
 * does not run the dialog's cancel listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 *  取消电话
 */
class OutgoingDismissListener implements android.content.DialogInterface.OnClickListener {
	final NewOutgoingCallActivity activity;

	OutgoingDismissListener(NewOutgoingCallActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
