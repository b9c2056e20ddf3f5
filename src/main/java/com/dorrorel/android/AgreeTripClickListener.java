/*
 * Handles the agree button on an incoming trip request: it marks the activity agreed, broadcasts
 * the agree action and closes the screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class AgreeTripClickListener implements View.OnClickListener {

	final OtherComeTripActivity activity;
	
	AgreeTripClickListener(OtherComeTripActivity ac) {
		this.activity = ac;
	}
	
	public void onClick(View v) {
		// Does nothing once cancelled is set, so a request that was already cancelled is not also
		// agreed.
		if (!this.activity.cancelled) {
			this.activity.agreed = true;
			Intent intent = new Intent("com.dorrorel.android.msg.othertrip.agree.otherdb");
			this.activity.sendBroadcast(intent);
			this.activity.finish();
		}
	}

}
