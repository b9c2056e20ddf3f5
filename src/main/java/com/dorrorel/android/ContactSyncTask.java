/*
 * Restarts the contact reload through the service's shared taskScheduler field, keeping at most
 * one reload live.
 */
package com.dorrorel.android;

import com.dorrorel.android.async.ConnectionState;

/**
 * Reloads the account's contacts (TaskScheduler): at service start, at login, on a:region.update and
 * a:update.contact(.group).
 */
class ContactSyncTask implements Runnable {
	final InteractionService owner;

	ContactSyncTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A RUNNING scheduler is cancelled first. A finished or pending one is simply dropped for
		// the new instance.
		if (owner.taskScheduler != null && owner.taskScheduler.getStatus() == ConnectionState.RUNNING) {
			owner.taskScheduler.cancel(true);
		}
		owner.taskScheduler = new TaskScheduler(owner);
		owner.taskScheduler.execute(new Void[0]);
	}
}
