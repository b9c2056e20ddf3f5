/*
 * Close-button handler for the trip-cancelled notice; it cancels the dialog rather than dismissing
 * it, so TripCancelFinishListener then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class TripCancelDialogListener implements DialogInterface.OnClickListener {

	final TripCancelReceiver receiver;
	
	TripCancelDialogListener(TripCancelReceiver rec) {
		this.receiver = rec;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
