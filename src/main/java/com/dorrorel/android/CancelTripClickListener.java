/*
 * Handles the cancel button on an incoming trip request: it sets cancelled with no check,
 * broadcasts the cancel action and finishes the activity.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class CancelTripClickListener implements View.OnClickListener {

	final OtherComeTripActivity activity;
	
	CancelTripClickListener(OtherComeTripActivity ac) {
		this.activity = ac;
	}
	
	public void onClick(View v) {
		// Setting cancelled first makes AgreeTripClickListener and TripCancelReceiver skip their
		// work for this request.
		this.activity.cancelled = true;
		Intent intent = new Intent("com.dorrorel.android.msg.othertrip.cancel.otherdb");
		this.activity.sendBroadcast(intent);
		this.activity.finish();
	}

}
