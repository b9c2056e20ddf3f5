/*
 * Click handler that puts AudioMeetingActivity back into its muted listening state. It cancels the
 * pending title update, resets the length limit and audio settings, and swaps which buttons are
 * visible.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.AudioProcessor;

class AudioMeetingResetClickListener implements View.OnClickListener {

	final AudioMeetingActivity	activity;

	AudioMeetingResetClickListener(AudioMeetingActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		// Removing the queued title runnable first stops a pending update from running after the
		// reset.
		activity.uiHandler.removeCallbacks(activity.titleRunnable);
		activity.maxLength = 15;
		AudioProcessor.setCompressorEnabled(false);
		activity.stopButton.setVisibility(View.VISIBLE);
		activity.speakButton.setVisibility(View.GONE);
		activity.noSpeakButton.setVisibility(View.VISIBLE);
		activity.stopSpeakView.setVisibility(View.GONE);
		// A record volume of 0 mutes the microphone, while playback stays at full volume.
		AudioProcessor.setRecordVolume(0.0F);
		AudioProcessor.setPlaybackVolume(1.0F);
		activity.showVoiceNotice(true);
	}

}
