package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.CallState;

class ContactSelectAudioMeetingCallback implements Action {
	final ContactSelectActivity activity;
	ContactSelectAudioMeetingCallback(ContactSelectActivity contactActivity) {
		this.activity = contactActivity;
	}

	@Override
	public void execute() {
		// Joining needs a completed login with an account. While offline, logging in, cancelled,
		// invalid user, or without an account, only an info dialog appears and the chooser stays
		// open.
		if (activity.app.connectionStatus == CallState.OFFLINE 
				|| activity.app.connectionStatus == CallState.LOGINNING 
				|| activity.app.connectionStatus == CallState.LOGINCANCEL 
				|| activity.app.connecting
				|| activity.app.networkState == Account.NONE 
				|| activity.app.networkState == null) 
		{
			new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleInfo))
					.setMessage(activity.getString(R.string.DialogMessageConnecting))
					.setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
		} else {
			// The audio meeting screen gets Join set to true and the number, and the chooser
			// closes.
			Intent i = new Intent(activity, NewAudioMeetingMainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtra("Join", true)
					.putExtra("Number", activity.number);
			activity.startActivity(i);
			activity.finish();
		}
	}
}
