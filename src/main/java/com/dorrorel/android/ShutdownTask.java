/*
 * Calls stopSelf without a start id, so the service stops however many starts it has received.
 */
package com.dorrorel.android;

/**
 * Stops the service (onDestroy then releases the engine).
 */
class ShutdownTask implements Runnable {
	final InteractionService owner;

	ShutdownTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stopSelf();
	}
}
