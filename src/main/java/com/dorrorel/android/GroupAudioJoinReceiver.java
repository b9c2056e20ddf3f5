/*
 * Reacts to the meeting-ready broadcast: it stores the AudioMeetingInfo host list on the activity,
 * then joins with the activity's hostname and password, once per receiver instance.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Joins the host's group audio meeting once the meeting servers report ready.
 */
class GroupAudioJoinReceiver extends BroadcastReceiver {

	final GroupAudioJoinActivity activity;
	/**
	 * Becomes false after the first ready broadcast, so later ones do not join again.
	 */
	boolean pending = true;

	GroupAudioJoinReceiver(GroupAudioJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A second ready broadcast finds pending false and changes nothing, not even hostList;
		// other actions are ignored.
		if (intent.getAction().equals("com.dorrorel.android.msg.audiomeeting.roominfo.ready") && pending) {
			activity.hostList = intent.getStringArrayExtra("AudioMeetingInfo");
			pending = false;
			activity.joinConference(activity.hostname, activity.password, 1);
		}
	}
}
