/*
 * Sets ConferenceActivity.videoStarted to true and does nothing else, so the point where it runs
 * decides when the flag flips.
 */
package com.dorrorel.android;

/**
 * Marks the conference video as started.
 */
class VideoStartRunnable implements Runnable {

	final ConferenceActivity activity;

	VideoStartRunnable(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.videoStarted = true;
	}
}
