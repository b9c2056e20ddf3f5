/*
 * Click handler that broadcasts a talk hang-up intent and disables both accept buttons;
 * AvEventReceiver finishes the screen on that same action.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class IncomingHangupListener implements View.OnClickListener {
	final IncomingCallActivity owner;


	IncomingHangupListener(IncomingCallActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent("com.dorrorel.android.msg.talk.hangup");
		owner.sendBroadcast(intent);

		owner.acceptButton.setEnabled(false);
		owner.acceptAudioButton.setEnabled(false);
	}
}
