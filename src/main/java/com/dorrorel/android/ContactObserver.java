/*
 * Queues the service start task on the service handler whenever the watched contacts change.
 */
package com.dorrorel.android;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads the phone contacts when the system contacts change.
 */
class ContactObserver extends ContentObserver {
	final InteractionService owner;

	ContactObserver(InteractionService owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Removing a pending copy first means a burst of changes leaves one queued reload, not
		// many.
		owner.handler.removeCallbacks(owner.serviceStartTask);
		owner.handler.post(owner.serviceStartTask);
	}
}
