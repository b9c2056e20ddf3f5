/*
 * Alternates between the main handler and the camera. run arms a single preview callback, and each
 * frame received disarms it and schedules run again.
 */
package com.dorrorel.android;

import android.hardware.Camera;

/**
 * Sends camera frames to the engine: it takes the next preview frame and hands it to sendData,
 * then runs again one frame period later (previewRate frames a second; 0 means at once).
 */
class DrawFrameTask implements Runnable, Camera.PreviewCallback {

	final PhonecallActivity activity;

	DrawFrameTask(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// All three flags must hold. If any is false nothing is posted again, so the loop stops.
		if (activity.running && activity.callConnected && activity.displayEnabled) {
			activity.cameraController.setPreviewCallback(this, false);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		camera.setPreviewCallback(null);
		if (data == null || !activity.running) {
			return;
		}
		activity.frameReady = true;
		activity.sendData(data, activity.previewFormat, data.length, 0);
		if (activity.previewRate <= 0) {
			activity.mainHandler.post(this);
		} else {
			// The delay uses integer division: a rate of 15 gives 66 ms, and rates above 1000 give
			// 0.
			activity.mainHandler.postDelayed(this, 1000 / activity.previewRate);
		}
	}
}
