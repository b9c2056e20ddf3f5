/*
 * Handles three broadcast actions for the main activity. A locale change rebuilds the tabs, a
 * title update rewrites the window title from globalData.networkState, and a network check
 * refreshes the network hint. Any other action is ignored.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class MonitorMainBroadcastReceiver extends BroadcastReceiver {
	
	final MonitorMainActivity activity;
	
	MonitorMainBroadcastReceiver(MonitorMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.locale")) {
			// The current tab index is saved before setupTabs() and restored afterwards, so a
			// rebuild while on tab 2 comes back on tab 2.
			int current = activity.tabHost.getCurrentTab();
			activity.setupTabs();
			activity.tabHost.setCurrentTab(current);
		} else if (action.equals("com.dorrorel.android.msg.title.update")) {
			// This compares by reference against Account.EMPTY_ACCOUNT, so only that exact object
			// gets the plain app name.
			if (activity.globalData.networkState == Account.EMPTY_ACCOUNT) {
				activity.setTitle(R.string.app_name);
			} else {
				activity.setTitle(activity.getString(R.string.label, 
						StringUtils.formatName(activity.globalData.networkState.number)));
			}
		} else if (action.equals("com.dorrorel.android.msg.check.network")) {
			activity.updateNetworkHint();
		}
	}
}
