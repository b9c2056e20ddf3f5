/*
 * Ends the call when the countdown view finishes by simulating a press of the end-call button.
 * Ticks are ignored.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CountDownListener;
import com.dorrorel.android.util.CountDownView;

class CountDownViewListener implements CountDownListener {

	final PhonecallActivity activity;

	CountDownViewListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(CountDownView view) {
		activity.endCallButton.performClick();
	}

	@Override
	public void onTick(CountDownView view, long millisUntilFinished) {
	}

}
