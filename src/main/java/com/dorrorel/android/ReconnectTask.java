/*
 * Only acts when connectionHelper is null, the case in which regionCheckTask rebuilds the login
 * from the account kept in appData.
 */
package com.dorrorel.android;

/**
 * Posted 5 s after the link is lost (22222 / 33333 / 44444): logs in again unless a login is
 * already under way.
 */
class ReconnectTask implements Runnable {
	final InteractionService owner;

	ReconnectTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.connectionHelper == null) {
			owner.handler.post(owner.regionCheckTask);
		}
	}
}
