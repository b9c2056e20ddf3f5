/*
 * Self-reposting one-second tick on AudioMeetingActivity's uiHandler that keeps its count in the
 * activity's maxLength field.
 */
package com.dorrorel.android;

/**
 * Counts the speaking time of an audio meeting down once per second on speakButton; at 0 it
 * stops speaking through stopSpeakView.
 */
class TitleRunnable implements Runnable {
	final AudioMeetingActivity activity;

	TitleRunnable(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Starting from maxLength 3, the label reads 2, 1 and 0 on successive ticks. The tick
		// after 0 clicks stopSpeakView and does not repost, which ends the loop.
		if (activity.maxLength >= 1) {
			activity.maxLength--;
			activity.speakButton.setText("说话(" + activity.maxLength + "+)");
			activity.uiHandler.postDelayed(this, 1000);
		} else {
			activity.stopSpeakView.performClick();
		}
	}
}
