package com.dorrorel.android;

import android.view.View;

/**
 * Hides the controls and saves the current received frame with a new PhonecallSnapshotTask.
 */
class PhonecallSnapshotClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	PhonecallSnapshotClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mainHandler.post(activity.hideControlsTask);
		new PhonecallSnapshotTask(activity).execute(new Void[0]);
	}
}
