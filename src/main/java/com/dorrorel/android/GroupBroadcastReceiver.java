/*
 * Broadcast receiver that keeps SettingsActivityGroup in step with app-wide changes. It re-applies
 * the skin on a skin update, and on a locale or title update it resets the window title.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class GroupBroadcastReceiver extends BroadcastReceiver {

	final SettingsActivityGroup	group;

	GroupBroadcastReceiver(SettingsActivityGroup groupActivity) {
		group = groupActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.skin.update")) {
			group.applySkin();
		} else if (action.equals("com.dorrorel.android.msg.locale")) {
			// Without an account the title is the app name. Otherwise the label string is filled
			// with the formatted account number, so a locale change picks up the new translation.
			if (group.app.networkState == Account.NONE) {
				group.setTitle(R.string.app_name);
			} else {
				group.setTitle(group.getString(R.string.label, StringUtils.formatId(group.app.networkState.number)));
			}
		} else if (action.equals("com.dorrorel.android.msg.title.update")) {
			if (group.app.networkState == Account.NONE) {
				group.setTitle(R.string.app_name);
			} else {
				group.setTitle(group.getString(R.string.label, StringUtils.formatId(group.app.networkState.number)));
			}
		}
	}
}
