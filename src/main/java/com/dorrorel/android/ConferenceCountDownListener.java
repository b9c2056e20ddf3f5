/*
 * Ends the conference when the countdown view finishes by simulating a tap on endCallButton, so
 * that button's own handler runs; ticks are ignored.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CountDownListener;
import com.dorrorel.android.util.CountDownView;

class ConferenceCountDownListener implements CountDownListener {
	final ConferenceActivity activity;

	ConferenceCountDownListener(ConferenceActivity owner) {
		activity = owner;
	}

	@Override
	public void onFinish(CountDownView countDown) {
		activity.endCallButton.performClick();
	}

	@Override
	public void onTick(CountDownView countDown, long remainSeconds) {
	}
}
