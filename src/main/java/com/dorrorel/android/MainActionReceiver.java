/*
 * Receives the app's broadcasts for the conference main screen and dispatches on the action
 * string. Depending on the action, it rebuilds the tabs after a locale change or sets the title
 * from the current network account. Other actions store the conference host list, refresh the
 * status, or show a disconnect or connection-failure dialog. Both dialogs are kept in the
 * activity's single dialog field, and the connection-failure dialog's buttons finish the activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class MainActionReceiver extends BroadcastReceiver
{
	final NewConferenceMainActivity activity;
	
	MainActionReceiver(NewConferenceMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.locale"))
		{
			// The current tab index is saved before setupTabs runs and restored afterwards, so the
			// user stays on the same tab.
			int snIndex = this.activity.tabHost.getCurrentTab();
			this.activity.setupTabs();
			this.activity.tabHost.setCurrentTab(snIndex);
		}
		else if (action.equals("com.dorrorel.android.msg.title.update"))
		{
			if (this.activity.app.networkState == Account.NONE)
				this.activity.setTitle(R.string.app_name);
			else
				this.activity.setTitle(this.activity.getString(R.string.label, StringUtils.formatNumber(this.activity.app.networkState.number)));
		}
		else if (action.equals("com.dorrorel.android.msg.Office.roominfo"))
		{
			// The list is kept in the static conferenceHosts field of NewConferenceMainActivity,
			// not on this activity instance.
			NewConferenceMainActivity.conferenceHosts = intent.getStringArrayExtra("Info");
		}
		else if (action.equals("com.dorrorel.android.msg.check.network"))
		{
			this.activity.refreshStatus();
		}
		else if (action.equals("com.dorrorel.android.msg.quit.function"))
		{
			// A new dialog is built only when none is showing, so repeated broadcasts do not stack
			// dialogs. The field then points at the new dialog.
			if ((this.activity.dialog == null) || (!this.activity.dialog.isShowing()))
				this.activity.dialog = new AlertDialog.Builder(this.activity).setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.NotificationTitleDisconnected)
						.setOnCancelListener(new NewConferenceMainDisconnectCancelListener(this))
						.setPositiveButton(R.string.DialogButtonOK, new NewConferenceMainDisconnectOkListener(this)).show();
		}
		else if (action.equals("com.dorrorel.android.msg.Office.connect.fail"))
		{
			if ((this.activity.dialog == null) || (!this.activity.dialog.isShowing()))
				this.activity.dialog = new AlertDialog.Builder(this.activity).setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(new ConnectFailCancelListener(this))
						.setPositiveButton(R.string.DialogButtonOK, new ConnectFailOkListener(this)).show();
		}
	}

}
