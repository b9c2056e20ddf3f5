/*
 * Runs once against the shared connectionStatus. If the call is still dialing, it resets the
 * status to NORMAL and broadcasts a hangup marked Timeout; if an incoming call is still ringing,
 * it resets the status, stops ringtone and vibrator, calls cancle and broadcasts an end marked
 * Missed. Any other state is left as it is.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;

/**
 * Ring timeout, posted 30 s after the callee starts ringing (518) or a call comes in (11012).
 * Unanswered outgoing call: hung up as "no reply"; unanswered incoming call: ended as missed.
 */
class CallLogTask implements Runnable {
	final InteractionService owner;

	CallLogTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.appData.connectionStatus == CallState.DIALWAITING) {
			owner.appData.connectionStatus = CallState.NORMAL;
			owner.sendBroadcast(new Intent("com.dorrorel.android.msg.talk.hangup").putExtra("Timeout", true));
		} else if (owner.appData.connectionStatus == CallState.INCOMINGCALL) {
			owner.appData.connectionStatus = CallState.NORMAL;
			owner.stopRingtone();
			owner.stopVibrator();
			owner.cancle();
			owner.sendBroadcast(new Intent("com.dorrorel.android.msg.talk.end").putExtra("Missed", true));
		}
	}
}
