/*
 * Hang-up button handler: sets directCall before broadcasting the hang-up action, so
 * OutgoingCallReceiver finishes quietly on that action instead of showing a message, then disables
 * the button.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 *  挂断电话
 */
class HangupClickListener4 implements View.OnClickListener {

	final NewOutgoingCallActivity activity;

	HangupClickListener4(NewOutgoingCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.directCall = true;
		activity.sendBroadcast(new Intent("com.dorrorel.android.msg.talk.hangup"));
		activity.cancelButton.setClickable(false);
	}

}
