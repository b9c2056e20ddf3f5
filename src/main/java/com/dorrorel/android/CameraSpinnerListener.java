/*
 * Broadcasts the newly selected spinner position as the "Camera" extra, so the third entry sends
 * 2; clearing the selection sends nothing.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CameraSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final MonitorPrepareActivity activity;

	CameraSpinnerListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent("com.dorrorel.android.msg.change.camera");
		intent.putExtra("Camera", position);
		activity.sendBroadcast(intent);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
