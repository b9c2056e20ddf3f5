/*
 * Opens the fast-conference dialog from the join screen. It needs room info in groupNames and uses
 * NewAudioMeetingMainActivity's current servers as a fallback. If neither is available it shows a
 * network notice instead. The dialog lists roomList, and its three callbacks are
 * FastMonitorSettingsListener, FastConferCancelListener and FastConferChoiceListener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.FastConferenceAdapter;

class FastConferClickListener implements View.OnClickListener {
	final NewAudioMeetingJoinActivity activity;

	FastConferClickListener(NewAudioMeetingJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// A room-info broadcast may not have arrived yet, so the servers held by the main activity
		// are tried before giving up.
		if (activity.groupNames == null) {
			activity.groupNames = NewAudioMeetingMainActivity
					.getCurrentServers();
		}

		if (activity.groupNames != null) {
			activity.registerStatusReceiver();
			// The adapter is created once and kept in pendingState, so later clicks reuse it.
			if (activity.pendingState == null) {
				activity.pendingState = new FastConferenceAdapter(
						activity);
			}

			// Items are reset on every click so the dialog shows roomList as it is now.
			activity.pendingState.setItems(activity.roomList);

			new AlertDialog.Builder(activity).setTitle(
					R.string.TextViewFastConfer)
					.setPositiveButton(R.string.ButtonFastMonitorSettings,
							new FastMonitorSettingsListener(this))
					.setNegativeButton(R.string.ButtonCancel,
							new FastConferCancelListener(this))
					.setAdapter(activity.pendingState,
							new FastConferChoiceListener(this))
					.show();
		} else {
			// Reached only when both sources left groupNames null. The Close button has no
			// listener, so it just closes the notice.
			new AlertDialog.Builder(activity)
					.setTitle(
							activity.getString(R.string.DialogTitleInfo))
					.setMessage(
							activity.getString(R.string.TextCheckNetworkConnecting))
					.setPositiveButton(
							activity.getString(R.string.DialogButtonClose),
							null).show();
		}
	}
}
