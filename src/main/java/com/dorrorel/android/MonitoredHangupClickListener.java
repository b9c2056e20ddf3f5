/*
 * Hangs up on click: it shows the controls and clears running, so frames stop being sent and
 * rescheduled. It then releases the camera and broadcasts Monitor.hangup.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class MonitoredHangupClickListener implements View.OnClickListener {
	final MonitoredActivity activity;

	MonitoredHangupClickListener(MonitoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.handler11.post(activity.showControlsTask);
		activity.running = false;
		activity.camera.release();
		Intent hangup = new Intent("com.dorrorel.android.msg.Monitor.hangup");
		activity.sendBroadcast(hangup);
	}
}
