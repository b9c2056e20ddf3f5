/*
 * Steps activity.cameraId to the next index modulo the camera count, wrapping back to 0; with 2
 * cameras, for example, id 1 becomes 0. With one camera or none, nothing changes.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Switches to the next camera of the device (front/back).
 */
class CameraSwitchClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	CameraSwitchClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int count = activity.cameraController.getCameraCount();
		if (count > 1) {
			activity.setCameraId((activity.cameraId + 1) % count);
		}
	}
}
