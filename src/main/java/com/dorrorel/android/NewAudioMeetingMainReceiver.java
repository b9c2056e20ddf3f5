/*
 * Receiver of the audio meeting main screen that acts on the intent action. It rebuilds the tabs
 * on a locale change, retitles on an account update, stores the room's server list and refreshes
 * the status view. When the function quits or the connection fails it raises an info dialog, and
 * both dialogs share the activity's alertDialog field.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class NewAudioMeetingMainReceiver extends BroadcastReceiver {
	final NewAudioMeetingMainActivity activity;

	NewAudioMeetingMainReceiver(
			NewAudioMeetingMainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.locale")) {
			// The current tab index is saved before setupTabs rebuilds the tabs and restored
			// after, so a locale change keeps the user on the same page.
			final int index = activity.tabHost.getCurrentTab();
			activity.setupTabs();
			activity.tabHost.setCurrentTab(index);
		} else if (action.equals("com.dorrorel.android.msg.title.update")) {
			// The account is compared by identity with the default account; any other account puts
			// its formatted display number into the label string.
			if (activity.globalData.networkState == Account.DEFAULT_ACCOUNT) {
				activity.setTitle(R.string.app_name);
			} else {
				activity.setTitle(activity
						.getString(R.string.label, StringUtils
								.formatName(activity.globalData.networkState.displayNumber)));
			}
		}else if (action.equals("com.dorrorel.android.msg.audiomeeting.roominfo.ready")) {
			// The list goes into a static field, so it is shared by all instances of the activity
			// and outlives this one.
			NewAudioMeetingMainActivity.currentServers = intent
					.getStringArrayExtra("AudioMeetingInfo");
		} else if (action.equals("com.dorrorel.android.msg.check.network")) {
			activity.updateStatusView();
		} else if (action.equals("com.dorrorel.android.msg.quit.function")) {
			// This check keeps at most one dialog visible: a second quit or failure broadcast that
			// arrives while one is showing is dropped.
			if (activity.alertDialog == null
					|| !activity.alertDialog.isShowing()) {
				activity.alertDialog = new AlertDialog.Builder(
						activity)
						.setTitle(
								R.string.DialogTitleInfo)
						.setMessage(
								R.string.NotificationTitleDisconnected)
						.setOnCancelListener(
								new FinishOnCancelListener(
										this))
						.setPositiveButton(
								R.string.DialogButtonOK,
								new FinishOnConfirmListener(
										this)).show();
			}

		} else if (action.equals("com.dorrorel.android.msg.audiomeeting.connect.fail")) {
			if (activity.alertDialog == null
					|| !activity.alertDialog.isShowing()) {
				activity.alertDialog = new AlertDialog.Builder(
						activity)
						.setTitle(
								R.string.DialogTitleInfo)
						.setMessage(
								R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(
								new AudioMeetingConnectFailedCancelListener(
										this))
						.setPositiveButton(
								R.string.DialogButtonOK,
								new NewAudioMeetingMainConnectFailConfirmListener(
										this)).show();
			}
		}
	}
}
