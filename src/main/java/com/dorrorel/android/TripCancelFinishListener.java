/*
 * Finishes the trip-request activity when the trip-cancelled notice is cancelled, whether by its
 * Close button or by back.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class TripCancelFinishListener implements DialogInterface.OnCancelListener {

	final TripCancelReceiver receiver;
	
	TripCancelFinishListener(TripCancelReceiver rec) {
		this.receiver = rec;
	}
	
	public void onCancel(DialogInterface dialog) {
		this.receiver.activity.finish();
	}

}
