/*
 * Routes app broadcasts to the main activity by action: it rebuilds tabs on a locale change,
 * refreshes the title, stores room info, updates the title bar and shows a disconnect notice on
 * quit. Each branch returns, so one intent runs one branch, and other actions are ignored.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainBroadcastReceiver extends BroadcastReceiver {
	final MulticastMainActivity activity;

	MainBroadcastReceiver(MulticastMainActivity a) {
		super();
		this.activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.dorrorel.android.msg.locale")) {
			// Locale changed: rebuild the tabs and restore the selected one
			final int tabIndex = activity.tabHost.getCurrentTab();
			activity.setupTabs();
			activity.tabHost.setCurrentTab(tabIndex);
			return;
		}

		if (action.equals("com.dorrorel.android.msg.title.update")) {
			// Identity comparison: only the DEFAULT object itself shows the plain app name; any
			// other account fills the label with its number's display form.
			if (activity.globalData.networkState == com.dorrorel.android.util.Account.DEFAULT) {
				activity.setTitle(R.string.app_name);
			} else {
				activity.setTitle(activity.getString(
						R.string.label,
						com.dorrorel.android.util.StringUtils
								.displayName(activity.globalData.networkState
										.number)));
			}
			return;
		}

		if (action.equals("com.dorrorel.android.msg.Office.roominfo")) {
			activity.serverList = intent.getStringArrayExtra("Info");
			// Tab index 2 is enabled only when the Info extra is present; a missing extra leaves
			// serverList null and the tab unchanged.
			if (activity.serverList != null) {
				activity.tabHost.getTabWidget().getChildTabViewAt(2)
						.setEnabled(true);
			}
			return;
		}

		if (action.equals("com.dorrorel.android.msg.check.network")) {
			activity.updateTitleBar();
			return;
		}

		if (action.equals("com.dorrorel.android.msg.quit.function")) {
			// The dialog is kept on the activity so repeated quit broadcasts do not stack notices
			// while one is showing.
			if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
				activity.alertDialog = new AlertDialog.Builder(
						activity)
						.setTitle(R.string.DialogTitleInfo) // 信息
						.setMessage(R.string.NotificationTitleDisconnected) // 断开连接
						.setOnCancelListener(new DisconnectCancelListener(this))
						.setPositiveButton(R.string.DialogButtonOK, // 确定
								new DisconnectOkListener(this)).show();
			}
			return;
		}
	}
}
