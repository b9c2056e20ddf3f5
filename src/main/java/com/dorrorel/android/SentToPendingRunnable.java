/*
 * Runnable that starts a SentToPendingThread when the sent list has entries, so the thread can
 * move the oldest one back.
 */
package com.dorrorel.android;

class SentToPendingRunnable implements Runnable {
	final InteractionService owner;


	SentToPendingRunnable(InteractionService owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		if (owner.appData.queuedMessages != null && !owner.appData.sentMessages.isEmpty()) {
			new SentToPendingThread(this).start();
		}
	}
}
