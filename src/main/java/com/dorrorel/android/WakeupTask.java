/*
 * Runnable that, each time it runs, sends the com.dorrorel.android.msg.wakeup broadcast through
 * InteractionService's context.
 */
package com.dorrorel.android;

import android.content.Intent;

/**
 * At service start: the first wake-up (the alarm repeats it every 150 s); ActionReceiver holds a
 * wake lock for a minute.
 */
class WakeupTask implements Runnable {
	final InteractionService owner;

	WakeupTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.sendBroadcast(new Intent("com.dorrorel.android.msg.wakeup"));
	}
}
