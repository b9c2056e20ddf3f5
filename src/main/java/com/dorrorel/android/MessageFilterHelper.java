package com.dorrorel.android;

import android.hardware.Camera;

/**
 * Preview callback of ConferenceActivity (attached with buffers by CallbackRunnable, which
 * sendFrameRunnable runs). It takes one frame, hands it to the engine with sendData, as
 * MonitoredPreviewCallback does for the monitored screen, and posts sendFrameRunnable again one
 * frame period later (previewRate frames a second; 0 or less means at once).
 */
class MessageFilterHelper implements Camera.PreviewCallback {

	final ConferenceActivity activity;

	MessageFilterHelper(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Detaching also clears the buffer queue; CallbackRunnable adds new buffers when it
		// attaches again.
		camera.setPreviewCallbackWithBuffer(null);
		// A null frame, a stopped conference or disabled camera sending returns before
		// rescheduling, so sending stops until something posts sendFrameRunnable again.
		if (data == null || !activity.running || !activity.cameraSendEnabled) {
			return;
		}
		activity.sendData(data, activity.previewWidth, activity.previewHeight, activity.previewFormat);
		// Removing any pending copy first keeps at most one sendFrameRunnable queued.
		activity.uiHandler.removeCallbacks(activity.sendFrameRunnable);
		if (activity.previewRate <= 0) {
			activity.uiHandler.post(activity.sendFrameRunnable);
		} else {
			// This is integer division: a previewRate of 15 gives 1000 / 15 = 66 ms, and a rate
			// above 1000 gives 0 ms.
			activity.uiHandler.postDelayed(activity.sendFrameRunnable, 1000 / activity.previewRate);
		}
	}
}
