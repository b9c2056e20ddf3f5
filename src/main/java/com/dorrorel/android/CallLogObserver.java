/*
 * On any change to the observed content, removes a pending run of owner.connectTask from
 * owner.handler and posts a new one. Changes that arrive before the task runs therefore lead to a
 * single run.
 */
package com.dorrorel.android;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads the call log when the system call log changes.
 */
class CallLogObserver extends ContentObserver {
	final InteractionService owner;

	CallLogObserver(InteractionService owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		owner.handler.removeCallbacks(owner.connectTask);
		owner.handler.post(owner.connectTask);
	}
}
