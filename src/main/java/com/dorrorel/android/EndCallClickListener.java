/*
 * Hang-up button handler for PhonecallActivity.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Hangs up: the service ends the call and answers with talk.end / talk.hangup, which
 * PhonecallBroadcastReceiver turns into the teardown.
 */
class EndCallClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	EndCallClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabled first so repeated taps send a single hang-up. Nothing here turns the button
		// back on.
		activity.endCallButton.setEnabled(false);
		activity.sendBroadcast(new Intent("com.dorrorel.android.msg.talk.hangup"));
	}
}
