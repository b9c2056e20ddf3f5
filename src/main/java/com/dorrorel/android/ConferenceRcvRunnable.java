/*
 * UI-thread task that sets the local GL view's background to the video background, reaching the
 * view through its thread's activity.
 */
package com.dorrorel.android;

class ConferenceRcvRunnable implements Runnable {
	final ConferenceRcvThread thread;

	ConferenceRcvRunnable(ConferenceRcvThread t) {
		thread = t;
	}

	@Override
	public void run() {
		thread.activity.localGLView
				.setBackgroundResource(R.drawable.videobackground);
		return;
	}
}
