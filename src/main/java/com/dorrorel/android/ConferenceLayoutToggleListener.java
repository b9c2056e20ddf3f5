/*
 * Switches cameras by passing 1 - cameraId to setCameraId, so 0 becomes 1 and 1 becomes 0;
 * touchRunnable is posted first.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;

class ConferenceLayoutToggleListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceLayoutToggleListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View arg0) {
		activity.uiHandler.post(activity.touchRunnable);
		activity.setCameraId(1 - activity.cameraId);
	}

}
