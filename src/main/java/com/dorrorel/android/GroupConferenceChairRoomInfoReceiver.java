/*
 * Starts the chair's group conference once room info arrives: the first Office.roominfo broadcast
 * stores its Info array as roomMembers and calls startConference with the current network-state
 * number, the password and blank; every broadcast is logged.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.Logger;

class GroupConferenceChairRoomInfoReceiver extends BroadcastReceiver {
	final GroupConferenceChairActivity activity;
	/**
	 * Only the first roominfo broadcast starts the conference; later ones are just logged.
	 */
	boolean isFirst = true;


	GroupConferenceChairRoomInfoReceiver(GroupConferenceChairActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		// There is no separator, so the log reads like action=...isFirst=true.
		Logger.log("info", "action=" + action + "isFirst=" + isFirst);

		if (action.equals("com.dorrorel.android.msg.Office.roominfo") && isFirst) {
			// Cleared before startConference, so a broadcast that arrives during or after the
			// start is only logged.
			isFirst = false;
			activity.roomMembers = bundle.getStringArray("Info");
			// The server used is whatever blank holds at this moment.
			activity.startConference(activity.globalData.networkState.number, activity.password, activity.blank, 1);
		}
	}
}
