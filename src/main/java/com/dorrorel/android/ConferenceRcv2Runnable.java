/*
 * UI-thread task that sets the remote GL view's background to the video background, reaching the
 * view through its thread's activity.
 */
package com.dorrorel.android;

class ConferenceRcv2Runnable implements Runnable {
	final ConferenceRcv2Thread thread;

	ConferenceRcv2Runnable(ConferenceRcv2Thread t) {
		thread=t;
	}
	@Override
	public void run() {
			thread.activity.remoteGLView
					.setBackgroundResource(R.drawable.videobackground);
		return;
	}

}
