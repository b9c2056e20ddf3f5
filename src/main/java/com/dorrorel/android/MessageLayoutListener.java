/*
 * Size-change hook that posts MessageActivity's refreshTask to handler9 on every resize. The
 * refresh then runs later on that handler, not inside the size callback.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.SizeChangeListener;

class MessageLayoutListener implements SizeChangeListener {

	final MessageActivity	activity;

	MessageLayoutListener(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		activity.handler9.post(activity.refreshTask);
	}
}
