/*
 * Receives the broadcasts that NewAudioMeetingJoinActivity cares about and updates that activity
 * directly. A room-info broadcast stores its string array in groupNames. JoinMeetingClickListener
 * and FastConferClickListener test that same field before they join. A chairman-not-logged-in
 * broadcast is answered with a new sticky broadcast.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.Logger;

public class AudioMeetingInfoReceiver extends BroadcastReceiver {
	final NewAudioMeetingJoinActivity activity;

	public AudioMeetingInfoReceiver(final NewAudioMeetingJoinActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		final Bundle extras = intent.getExtras();
		// extras is read only in this branch, so the other action does not depend on the intent
		// carrying any extras.
		if (action.equals("com.dorrorel.android.msg.audiomeeting.roominfo.ready")) {
			Logger.log("AUDIOMEETINGJOIN", "audiomeeting 213..........");
			activity.groupNames = extras.getStringArray("AudioMeetingInfo");
			Logger.log("AUDIOMEETINGJOIN",
					"audiomeeting 213..........roominfo="
							+ activity.groupNames);
			// A broadcast without the array leaves groupNames null, and both buttons keep whatever
			// enabled state they already had.
			if (activity.groupNames != null) {
				activity.fastConferButton.setEnabled(true);
				activity.joinButton.setEnabled(true);
			}
		} else if (action.equals("com.dorrorel.android.msg.audiomeeting.chairman.nologin")) {
			// 先移除sticky broadcast，再发出nologins广播。
			activity.removeStickyBroadcast(intent);
			// A sticky broadcast stays after it is delivered, so a receiver that registers later
			// still gets the nologins notice.
			activity.sendStickyBroadcast(new Intent(
					"com.dorrorel.android.msg.audiomeeting.chairman.nologins"));
		}
	}
}
