/*
 * Handles the video-speak toggle. Checking it marks the user as speaking and as chairman, unchecks
 * audio-speak, enables camera sending, queues sendFrameRunnable and broadcasts Monitor.test.
 * Unchecking clears both flags and broadcasts stopspeak, then allowspeak as well when the
 * IsChairman launch extra is set. Either way, touchRunnable is posted first and the record button
 * stays enabled and checked.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import com.dorrorel.android.util.Logger;

class ConferenceMonitorTestListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceMonitorTestListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View v) {
		boolean on = activity.videoSpeakToggle.isChecked();
		activity.uiHandler.post(activity.touchRunnable);
		if (on) {
			activity.speaking = true;
			activity.isChairman = true;
			activity.recordButton.setEnabled(true);
			activity.recordButton.setChecked(true);
			activity.audioSpeakToggle.setChecked(false);
			activity.cameraSendEnabled = true;
			// cameraSendEnabled is set before posting, so the queued frame runnable runs with
			// sending already enabled.
			activity.uiHandler.post(activity.sendFrameRunnable);
			Intent SpeakerStart = new Intent(
					"com.dorrorel.android.msg.Monitor.test");
			activity.sendBroadcast(SpeakerStart);
		} else {
			activity.speaking = false;
			activity.isChairman = false;
			activity.recordButton.setEnabled(true);
			activity.recordButton.setChecked(true);
			Intent Stopspeak = new Intent(
					"com.dorrorel.android.msg.Office.stopspeak");
			activity.sendBroadcast(Stopspeak);
			if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
				Intent Allowspeak = new Intent(
						"com.dorrorel.android.msg.Office.allowspeak");
				activity.sendBroadcast(Allowspeak);
				Logger.log("CONFERENCE",
						"isChairman video stopspeak......");
			}
			Logger.log("CONFERENCE", "isvideo stopspeak......");
		}
		return;
	}

}
