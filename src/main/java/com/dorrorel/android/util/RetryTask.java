/*
 * A Runnable that sends the reconnect broadcast with the boolean extra "now" set to true. The
 * reconnect itself is left to whichever receiver handles that action.
 */
package com.dorrorel.android.util;

import android.content.Intent;

/**
 * Asks the service to reconnect now (as the Reconnect menu item does).
 */
class RetryTask implements Runnable {

	final BaseActivity activity;

	RetryTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent("com.dorrorel.android.msg.reconnect");
		intent.putExtra("now", true);
		activity.sendBroadcast(intent);
	}
}
