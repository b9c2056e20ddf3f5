/*
 * Stores the received array on the activity as groupNames. Only a non-null array enables the
 * fast-conference and join buttons; a missing extra sets groupNames to null and leaves the buttons
 * as they were. Other actions are ignored.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the conference room information (Office.roominfo, extra "Info") for
 * NewConferenceJoinActivity and enables its buttons.
 */
class ConferenceRoomInfoReceiver extends BroadcastReceiver {

	final NewConferenceJoinActivity activity;

	ConferenceRoomInfoReceiver(NewConferenceJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.dorrorel.android.msg.Office.roominfo")) {
			activity.groupNames = intent.getStringArrayExtra("Info");
			if (activity.groupNames != null) {
				activity.fastConferButton.setEnabled(true);
				activity.joinButton.setEnabled(true);
			}
		}
	}
}
