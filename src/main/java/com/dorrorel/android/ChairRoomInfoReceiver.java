/*
 * One receiver class serves two screens: each constructor sets only its own activity field.
 * onReceive acts only when that field is set and the action matches, so a receiver built for one
 * screen ignores the other screen's action. The received string array is stored on the activity,
 * and its first three entries fill the title, password and intro fields.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the room information (title, password, intro) for the chair screen of a video
 * conference (Office.roominfo, extra "Info") or an audio meeting (audiomeeting.roominfo.ready,
 * extra "AudioMeetingInfo") and fills it in.
 */
class ChairRoomInfoReceiver extends BroadcastReceiver {

	ConferenceChairActivity conferenceActivity;
	AudioMeetingChairActivity meetingActivity;

	ChairRoomInfoReceiver(ConferenceChairActivity activity) {
		this.conferenceActivity = activity;
	}

	ChairRoomInfoReceiver(AudioMeetingChairActivity activity) {
		this.meetingActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (conferenceActivity != null && action.equals("com.dorrorel.android.msg.Office.roominfo")) {
			conferenceActivity.mainInfo = intent.getStringArrayExtra("Info");
			// Expects at least three entries, in the order title, password, intro. A missing extra
			// leaves the fields as they were.
			if (conferenceActivity.mainInfo != null) {
				conferenceActivity.titleEdit.setText(conferenceActivity.mainInfo[0]);
				conferenceActivity.passwordEdit.setText(conferenceActivity.mainInfo[1]);
				conferenceActivity.introEdit.setText(conferenceActivity.mainInfo[2]);
			}
		} else if (meetingActivity != null && action.equals("com.dorrorel.android.msg.audiomeeting.roominfo.ready")) {
			meetingActivity.presetInfo = intent.getStringArrayExtra("AudioMeetingInfo");
			if (meetingActivity.presetInfo != null) {
				meetingActivity.titleEdit.setText(meetingActivity.presetInfo[0]);
				meetingActivity.passwordEdit.setText(meetingActivity.presetInfo[1]);
				meetingActivity.introEdit.setText(meetingActivity.presetInfo[2]);
			}
		}
	}
}
