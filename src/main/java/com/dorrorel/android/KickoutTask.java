/*
 * Removes the head of the history queue and continues through AllowSpeakTask.next; on an empty
 * queue it returns without continuing.
 */
package com.dorrorel.android;

/**
 * Contact import, number not found (40140): drops it and goes on with the next number.
 */
class KickoutTask implements Runnable {
	final InteractionService owner;

	KickoutTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.appData.history.isEmpty()) {
			return;
		}
		owner.appData.history.removeFirst();
		AllowSpeakTask.next(owner);
	}
}
