/*
 * Handles the audio-speak toggle on the conference screen. Either way it clears isChairman, posts
 * touchRunnable and leaves the record button enabled and checked. Turning it on marks the user as
 * speaking, unchecks video-speak, broadcasts Monitor.test and stops camera sending. Turning it off
 * clears speaking and broadcasts stopspeak.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import com.dorrorel.android.util.Logger;

class ConferenceAudioSwitchListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceAudioSwitchListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View arg0) {
		boolean on = activity.audioSpeakToggle.isChecked();
		activity.isChairman = false;
		activity.uiHandler.post(activity.touchRunnable);
		if (on) {
			activity.speaking = true;
			activity.recordButton.setEnabled(true);
			activity.recordButton.setChecked(true);
			activity.videoSpeakToggle.setChecked(false);
			Intent SpeakerStart = new Intent(
					"com.dorrorel.android.msg.Monitor.test");
			activity.sendBroadcast(SpeakerStart);
			activity.cameraSendEnabled = false;
		} else {
			activity.speaking = false;
			activity.recordButton.setEnabled(true);
			activity.recordButton.setChecked(true);
			// This reads the launch intent's IsChairman extra, not the isChairman field cleared
			// above, so a screen started as chairman also broadcasts allowspeak.
			if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
				Intent Allowspeak = new Intent(
						"com.dorrorel.android.msg.Office.allowspeak");
				activity.sendBroadcast(Allowspeak);
				Logger.log("CONFERENCE",
						"isChairman audio stopspeak......");
			}
			Intent Stopspeak = new Intent(
					"com.dorrorel.android.msg.Office.stopspeak");
			activity.sendBroadcast(Stopspeak);
		}

	}

}
