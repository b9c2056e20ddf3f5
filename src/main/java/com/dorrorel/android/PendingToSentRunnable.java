/*
 * Runnable that starts a PendingToSentThread only when the queued list exists and is non-empty, so
 * the thread's removeFirst has an entry to take.
 */
package com.dorrorel.android;

class PendingToSentRunnable implements Runnable {
	final InteractionService owner;


	PendingToSentRunnable(InteractionService owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		if (owner.appData.queuedMessages != null && !owner.appData.queuedMessages.isEmpty()) {
			new PendingToSentThread(this).start();
		}
	}
}
