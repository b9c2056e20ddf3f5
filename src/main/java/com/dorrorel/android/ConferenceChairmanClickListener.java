/*
 * Handles the chairman toggle on the conference screen. It fetches the current member info and
 * logs every member's number. On check, it withdraws the speak request for each checked joiner
 * toggle and marks the user as a speaking chairman. It then unchecks audio-speak, enables camera
 * sending, queues a frame send and broadcasts Monitor.test. On uncheck, it clears both flags and
 * broadcasts stopspeak, adding allowspeak when the screen was launched with the IsChairman extra.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorrorel.android.util.ConferenceUserInfo;
import com.dorrorel.android.util.Logger;

class ConferenceChairmanClickListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceChairmanClickListener(ConferenceActivity owner) {
		activity =owner;
	}
	@Override
	public void onClick(View v) {
		boolean on = activity.chairmanToggle.isChecked();
		activity.uiHandler.post(activity.touchRunnable);
		ConferenceUserInfo[] infos;
		int looptime = 0;
		infos = activity.IofficeGetConferenceInfo();
		activity.selectedNumber = "";
		looptime = infos.length;
		for (ConferenceUserInfo finfos : infos) {
			Logger.log("CONFERENCE", "ChairmanListener manage "
					+ finfos.tv2telNum);
		}
		if (on) {
			// There are four joiner toggles, indices 0 to 3. Each checked one gets a stop
			// broadcast and is then unchecked.
			for (int i = 0; i <= 3; i++) {
				if (activity.joinerToggles[i].isChecked()) {
					// Toggles map to members counted from the end of the array. For example, with
					// 6 members (looptime 6), toggle 0 reads infos[5] and toggle 3 reads infos[2].
					String applyNumber = infos[looptime - i - 1].tv2telNum;
					Logger.log("CONFERENCE", "ChairmanListener applyNumber"
							+ applyNumber);
					Intent stopapplyspeak = new Intent(
							"com.dorrorel.android.msg.Office.chairman.stop.applyspeak");
					stopapplyspeak.putExtra("stopApply", applyNumber);
					activity.sendBroadcast(stopapplyspeak);
					activity.joinerToggles[i].setChecked(false);
				}
			}
			activity.speaking = true;
			activity.isChairman = true;
			activity.recordButton.setEnabled(true);
			activity.recordButton.setChecked(true);
			activity.audioSpeakToggle.setChecked(false);
			activity.cameraSendEnabled = true;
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
