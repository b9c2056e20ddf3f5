/*
 * Shows the quick conference dialog, which lists the activity's roomList. If no conference host
 * list is known yet, it shows a network notice instead. The host list is fetched from
 * NewConferenceMainActivity only when the activity's cached copy is null. The dialog adapter is
 * created once, reused, and refilled from roomList on every click.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.FastConferenceAdapter;

class FastConferenceClickListener implements View.OnClickListener
{
	final NewConferenceJoinActivity activity;

	FastConferenceClickListener(NewConferenceJoinActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Only a null cache triggers a fetch. Once the list is set, this method does not refresh
		// it.
		if (this.activity.groupNames == null)
			this.activity.groupNames = NewConferenceMainActivity.getConferenceHosts();
		if (this.activity.groupNames != null)
		{
			this.activity.registerStatusReceiver();
			if (this.activity.pendingState == null)
				this.activity.pendingState = new FastConferenceAdapter(this.activity);
			this.activity.pendingState.setItems(this.activity.roomList);
			new AlertDialog.Builder(this.activity).setTitle(R.string.TextViewFastConfer)
					.setPositiveButton(R.string.ButtonFastMonitorSettings, new FastConferenceSettingsClickListener(this))
					.setNegativeButton(R.string.ButtonCancel, new FastDialogCancelListener(this))
					.setAdapter(this.activity.pendingState, new FastConferenceItemListener(this)).show();
		}
		else
		{
			new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.DialogTitleInfo))
					.setMessage(this.activity.getString(R.string.TextCheckNetworkConnecting))
					.setPositiveButton(this.activity.getString(R.string.DialogButtonClose), null).show();
		}
	}
}
