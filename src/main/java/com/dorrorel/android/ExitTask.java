/*
 * Shutdown thread for the service that runs its four release steps in order.
 */
package com.dorrorel.android;

/**
 * Service shutdown (onDestroy): releases meetings and conference, cancels and logs out.
 */
class ExitTask extends Thread {
	final InteractionService owner;

	ExitTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Holding owner.lock keeps these steps from interleaving with other code that locks it.
		synchronized (owner.lock) {
			owner.AudioMeetingRelease();
			owner.IofficeRelease();
			owner.cancle();
			owner.loginout();
		}
	}
}
