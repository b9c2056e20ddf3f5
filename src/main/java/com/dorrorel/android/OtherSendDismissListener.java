/*
 * Button handler that dismisses its dialog and finishes the sending activity; dismissing does not
 * run the dialog's cancel listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 *  确认dialog
 */
class OtherSendDismissListener implements DialogInterface.OnClickListener {
	final OtherSendTripActivity activity;

	OtherSendDismissListener(OtherSendTripActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

 

}
