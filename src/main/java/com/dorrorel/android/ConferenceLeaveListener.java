/*
 * Leaves the conference. It clears the running flag that both receive threads loop on, releases
 * the camera and nulls the shared conference info and members. It then broadcasts chairmanleave or
 * joinerleave depending on the IsChairman launch extra, and finishes the screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ConferenceLeaveListener implements OnClickListener {
	final ConferenceActivity activity;

	ConferenceLeaveListener(ConferenceActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.uiHandler.post(activity.touchRunnable);
		activity.running = false;
		activity.cameraManager.release();
		activity.appState.conferenceInfo = null;
		activity.appState.conferenceMembers = null;

		if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
			Intent chairmanLeave = new Intent(
					"com.dorrorel.android.msg.Office.chairmanleave");
			activity.sendBroadcast(chairmanLeave);
		} else {
			Intent joinerLeave = new Intent(
					"com.dorrorel.android.msg.Office.joinerleave");
			activity.sendBroadcast(joinerLeave);
		}

		activity.finish();
	}
}
