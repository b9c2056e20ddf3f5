/*
 * Click handler shared by both accept buttons. It broadcasts a call-accept intent, adding
 * audio=true when the audio-only button was pressed, then disables both buttons so the accept
 * cannot be sent twice.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class IncomingAcceptListener implements View.OnClickListener {
	final IncomingCallActivity owner;


	IncomingAcceptListener(IncomingCallActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent("com.dorrorel.android.msg.call.accept");
		if (view == owner.acceptAudioButton) {
			intent.putExtra("audio", true);
		}
		owner.sendBroadcast(intent);

		owner.acceptButton.setEnabled(false);
		owner.acceptAudioButton.setEnabled(false);
	}
}
