/*
 * Calls cameraController.zoomIn and then the activity's updateZoom, which runs after the zoom
 * change.
 */
package com.dorrorel.android;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	ZoomInClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cameraController.zoomIn();
		activity.updateZoom();
	}
}
