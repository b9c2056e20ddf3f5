/*
 * Handles account reply broadcasts for MyAccountActivity. Only the query reply triggers work: the
 * activity sets up its listeners again.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// 接收消息响应
public class MyAccountReceiver extends BroadcastReceiver {
	final MyAccountActivity activity;

	public MyAccountReceiver(final MyAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		final Bundle extras = intent.getExtras();
		if (action.equals("com.dorrorel.android.msg.bind.account.reply")) {
		} else if (action.equals("com.dorrorel.android.msg.query.account.reply")) {
			// The listeners are set up again only after the query reply arrives, so they follow
			// the queried account data.
			activity.initListeners();
		} else if (action.equals("com.dorrorel.android.msg.delete.account.reply")) {
		} else if (action.equals("com.dorrorel.android.msg.modify.account.reply")) {
		}
	}
}
