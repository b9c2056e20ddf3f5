/*
 * Calls cameraController.zoomOut and then the activity's updateZoom, which runs after the zoom
 * change.
 */
package com.dorrorel.android;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	ZoomOutClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cameraController.zoomOut();
		activity.updateZoom();
	}
}
