/*
 * Broadcasts message.refresh from the service each time it runs; the intent carries no extras, so
 * receivers re-read their own data.
 */
package com.dorrorel.android;

import android.content.Intent;

/**
 * Queued text messages: after one is handed on and after its send result (40142 / 40143), the
 * message screens re-read their list.
 */
class InviteTask implements Runnable {
	final InteractionService owner;

	InviteTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.sendBroadcast(new Intent("com.dorrorel.android.msg.message.refresh"));
	}
}
