/*
 * Allows one reopen until canRetry is set again. It is cleared before the reopen, so a later run
 * does nothing, and nothing happens once the screen stops or a frame has arrived.
 */
package com.dorrorel.android;

/**
 * Retries the camera once when no frame has come since the preview started: it reopens the
 * current camera.
 */
class RetryTask implements Runnable {

	final PhonecallActivity activity;

	RetryTask(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.running && activity.canRetry && !activity.frameReady) {
			activity.canRetry = false;
			activity.setCameraId(activity.cameraId);
		}
	}
}
