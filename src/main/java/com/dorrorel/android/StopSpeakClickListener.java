/*
 * Listener that keeps a reference to its AudioMeetingActivity but uses none of it. Its onClick
 * body is empty, so a click changes nothing.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Listener of the audio meeting's stop button, which is shown while not speaking; like
 * ConferenceActivity's stop button, clicks have no effect.
 */
class StopSpeakClickListener implements View.OnClickListener {
	final AudioMeetingActivity activity;

	StopSpeakClickListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
