/*
 * Button handler that only cancels the dialog, leaving any follow-up to that dialog's own cancel
 * listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class OtherSendCancelButtonListener implements DialogInterface.OnClickListener{

	final OtherSendTripActivity activity;

	OtherSendCancelButtonListener(OtherSendTripActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		 dialog.cancel();
	}

 

}
