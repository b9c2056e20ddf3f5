/*
 * Broadcast receiver that refreshes SimpleFunctionActivity. An account query reply redraws the sub
 * list, and a free-mode update rebuilds the listeners and reloads content from the saved state.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MainActivityReceiver extends BroadcastReceiver {

	final SimpleFunctionActivity	activity;

	public MainActivityReceiver(SimpleFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.account.query.reply")) {
			if (activity.session.networkState != null && activity.session.networkState.balance >= 0.0) {
				
			}
			// Makes the adapter redraw its rows so they show the account data that just arrived.
			activity.subAdapter.notifyDataSetChanged();
		} else if (action.equals("com.dorrorel.android.msg.freemode.update")) {
			// The state bundle is captured before initListeners runs and is then passed to
			// loadContent, so the reload starts from the state as it was.
			Bundle bundle = activity.getStateBundle();
			activity.initListeners();
			activity.loadContent(bundle);
		}
	}
}
