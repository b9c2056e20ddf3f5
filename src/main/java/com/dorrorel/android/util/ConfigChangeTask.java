/*
 * Runnable that, when run, calls refreshAll on the BaseActivity it was built with.
 */
package com.dorrorel.android.util;

/**
 * Rebuilds the activity's UI after a configuration change (orientation, locale).
 */
class ConfigChangeTask implements Runnable {

	final BaseActivity activity;

	ConfigChangeTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshAll();
	}
}
