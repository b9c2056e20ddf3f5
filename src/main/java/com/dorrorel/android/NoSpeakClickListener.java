/*
 * Puts the audio meeting screen into speaking mode: it turns on compression, sets full record and
 * playback volume, swaps the button set and starts the title countdown.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.AudioProcessor;

/**
 * Starts speaking in an audio meeting: the mirror of AudioMeetingResetClickListener. The speaking
 * time counts down from maxLength through titleRunnable.
 */
class NoSpeakClickListener implements View.OnClickListener {
	final AudioMeetingActivity activity;

	NoSpeakClickListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AudioProcessor.setCompressorEnabled(true);
		// The countdown starts at 15 each time speaking begins, whatever value was left from
		// before.
		activity.maxLength = 15;
		activity.stopButton.setVisibility(View.GONE);
		activity.speakButton.setVisibility(View.VISIBLE);
		activity.noSpeakButton.setVisibility(View.GONE);
		activity.stopSpeakView.setVisibility(View.VISIBLE);
		AudioProcessor.setRecordVolume(1.0F);
		AudioProcessor.setPlaybackVolume(1.0F);
		activity.showVoiceNotice(false);
		// A delay of 0 queues the first tick on the UI handler instead of running it inside this
		// click.
		activity.uiHandler.postDelayed(activity.titleRunnable, 0);
	}
}
