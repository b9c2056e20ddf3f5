/*
 * On click, shows the controls, calls camera.zoomOut and refreshes the zoom controls, the same
 * zoom-out that control message 2 performs.
 */
package com.dorrorel.android;

import android.view.View;

class MonitoredPauseClickListener implements View.OnClickListener {
	final MonitoredActivity activity;

	MonitoredPauseClickListener(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void onClick(View view) {
		activity.handler11.post(activity.showControlsTask);
		activity.camera.zoomOut();
		activity.updateZoomControls();
	}
}
