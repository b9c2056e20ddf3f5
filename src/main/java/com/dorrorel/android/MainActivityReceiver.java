package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MainActivityReceiver extends BroadcastReceiver {

	final MainActivity	activity;

	public MainActivityReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.account.query.reply")) {
			if (activity.session.account != null && activity.session.account.balance >= 0.0) {
				
			}
			// Account info is refreshed on every query reply.
			activity.updateAccountInfo();
		} else if (action.equals("com.dorrorel.android.msg.freemode.update")) {
			// State is saved before the rebuild and restored after it, so it survives the new
			// layout.
			Bundle bundle = activity.saveState();
			activity.rebuildLayout();
			activity.restoreState(bundle);
		}
	}
}
