/*
 * Repeating one-second task on PhonecallActivity's mainHandler.
 */
package com.dorrorel.android;

import android.os.SystemClock;

/**
 * Shows the seconds since callStartTime in the debug line, once a second while the call runs.
 */
class UpdateTimeTask implements Runnable {

	final PhonecallActivity activity;

	UpdateTimeTask(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Once running is false the task returns without reposting, which ends the loop. The
		// integer division shows 2999 ms as 2.
		if (!activity.running) {
			return;
		}
		activity.debugText.setText(String.valueOf((SystemClock.elapsedRealtime() - activity.callStartTime) / 1000));
		activity.mainHandler.postDelayed(this, 1000);
	}
}
