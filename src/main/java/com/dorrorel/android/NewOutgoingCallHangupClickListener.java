/*
 * Hang-up button of the outgoing call screen: it flags the call as ended by the user, broadcasts
 * the talk hangup action and makes the cancel button unclickable.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NewOutgoingCallHangupClickListener implements View.OnClickListener {
	final NewOutgoingCallActivity activity;

	NewOutgoingCallHangupClickListener(NewOutgoingCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before the hangup broadcast, so DialStatusReceiver finishes quietly instead of
		// showing a result dialog. Disabling the button stops repeated hangup broadcasts.
		activity.directCall = true;
		Intent intent = new Intent("com.dorrorel.android.msg.talk.hangup");
		activity.sendBroadcast(intent);
		// setClickable(false) leaves the button's enabled state and look unchanged.
		activity.cancelButton.setClickable(false);
	}
}
