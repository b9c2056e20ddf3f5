/*
 * One receiver type serves two screens, and the constructor that ran decides the branch, because
 * only one of joinActivity and groupActivity is set. The join screen's buttons stay as they were
 * until a non-null Info array arrives, and every broadcast replaces servers. The group screen
 * joins only once.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the conference room information (Office.roominfo, extra "Info") for a join screen.
 * ConferenceJoinActivity keeps it and enables its buttons; GroupConferenceJoinActivity joins the
 * host's conference on the first one.
 */
class JoinRoomInfoReceiver extends BroadcastReceiver {

	ConferenceJoinActivity joinActivity;
	GroupConferenceJoinActivity groupActivity;
	/**
	 * Only the first roominfo broadcast joins the group conference.
	 */
	boolean isFirst = true;

	JoinRoomInfoReceiver(ConferenceJoinActivity activity) {
		this.joinActivity = activity;
	}

	JoinRoomInfoReceiver(GroupConferenceJoinActivity activity) {
		this.groupActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!intent.getAction().equals("com.dorrorel.android.msg.Office.roominfo")) {
			return;
		}
		if (joinActivity != null) {
			// A broadcast without Info sets servers to null but leaves buttons that are already
			// enabled as they are.
			joinActivity.servers = intent.getStringArrayExtra("Info");
			if (joinActivity.servers != null) {
				joinActivity.fastButton.setEnabled(true);
				joinActivity.joinButton.setEnabled(true);
			}
		} else if (groupActivity != null && isFirst) {
			isFirst = false;
			groupActivity.roomMembers = intent.getStringArrayExtra("Info");
			groupActivity.joinConference(groupActivity.hostname, groupActivity.password, 1);
		}
	}
}
