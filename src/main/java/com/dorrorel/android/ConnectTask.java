/*
 * Restarts the call-log reload through the service's shared serviceStateHelper field, so repeated
 * triggers leave one live helper.
 */
package com.dorrorel.android;

import com.dorrorel.android.async.ConnectionState;

/**
 * Reloads the call log (ServiceStateHelper) into appData.favoriteList: at service start, after a
 * call record is saved, at login and on a:update.calllog.
 */
class ConnectTask implements Runnable {
	final InteractionService owner;

	ConnectTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A helper still RUNNING is cancelled before it is replaced, so a stale reload does not
		// run beside the new one.
		if (owner.serviceStateHelper != null && owner.serviceStateHelper.getStatus() == ConnectionState.RUNNING) {
			owner.serviceStateHelper.cancel(true);
		}
		owner.serviceStateHelper = new ServiceStateHelper(owner);
		owner.serviceStateHelper.execute(new Void[0]);
	}
}
