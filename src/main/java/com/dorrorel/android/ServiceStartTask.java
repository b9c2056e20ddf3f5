/*
 * Runnable that starts a fresh ServiceHelper for the interaction service. It first calls
 * cancel(true) on the current helper if its status is RUNNING; a helper in any other state is
 * simply replaced.
 */
package com.dorrorel.android;

import com.dorrorel.android.async.ConnectionState;

class ServiceStartTask implements Runnable {
	final InteractionService owner;


	ServiceStartTask(InteractionService owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		if (owner.serviceHelper != null && owner.serviceHelper.getStatus() == ConnectionState.RUNNING) {
			owner.serviceHelper.cancel(true);
		}
		owner.serviceHelper = new ServiceHelper(owner);
		owner.serviceHelper.execute(new Void[0]);
	}
}
