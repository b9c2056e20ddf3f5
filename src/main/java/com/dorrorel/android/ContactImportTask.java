/*
 * Dial-timeout action posted on the service handler. If the call is still dialing when it runs, it
 * resets the state and broadcasts a hang-up marked TimeoutWait.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;

/**
 * Dial timeout: DialThread posts it 30 s before placing the call; the ringing reply (518) or the
 * end of the call removes it. Still dialing then: the call is hung up as "not turned on".
 */
class ContactImportTask implements Runnable {
	final InteractionService owner;

	ContactImportTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Only DIALING is acted on, so a call that is ringing, connected or ended is left alone.
		if (owner.appData.connectionStatus == CallState.DIALING) {
			owner.appData.connectionStatus = CallState.NORMAL;
			owner.sendBroadcast(new Intent("com.dorrorel.android.msg.talk.hangup").putExtra("TimeoutWait", true));
		}
	}
}
