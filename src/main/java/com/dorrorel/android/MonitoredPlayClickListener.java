/*
 * On click, shows the controls, calls camera.zoomIn and refreshes the zoom controls, as control
 * message 1 does.
 */
package com.dorrorel.android;

import android.view.View;

class MonitoredPlayClickListener implements View.OnClickListener {
	final MonitoredActivity activity;

	MonitoredPlayClickListener(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void onClick(View view) {
		activity.handler11.post(activity.showControlsTask);
		activity.camera.zoomIn();
		activity.updateZoomControls();
	}
}
