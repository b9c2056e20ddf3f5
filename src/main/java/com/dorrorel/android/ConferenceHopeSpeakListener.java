/*
 * Posts touchRunnable and broadcasts the Office.hopespeak action on every click. The intent
 * carries no extras, so no member number goes with it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ConferenceHopeSpeakListener implements OnClickListener {
	final ConferenceActivity activity;

	ConferenceHopeSpeakListener(ConferenceActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.uiHandler.post(activity.touchRunnable);
		Intent hopespeak = new Intent("com.dorrorel.android.msg.Office.hopespeak");
		activity.sendBroadcast(hopespeak);
	}
}
