/*
 * Counts scrollDelay down once per second by reposting itself on handler2, and clicks endImageView
 * at zero. Starting from 3, the click fires on the fourth run.
 */
package com.dorrorel.android;

class CountdownTickRunnable implements Runnable {
	final AudioMeetingActivity activity;

	CountdownTickRunnable(AudioMeetingActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.scrollDelay >= 1) {
			activity.scrollDelay--;
			activity.handler2.postDelayed(this, 1000);
		} else {
			activity.endImageView.performClick();
		}
	}

}
