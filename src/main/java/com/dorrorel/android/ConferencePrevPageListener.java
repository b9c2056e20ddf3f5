/*
 * Zooms the camera out through cameraManager, then refreshes the zoom controls so they match the
 * new zoom; touchRunnable is posted first.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;

class ConferencePrevPageListener implements OnClickListener {
	final ConferenceActivity activity;

	ConferencePrevPageListener(ConferenceActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.uiHandler.post(activity.touchRunnable);
		activity.cameraManager.zoomOut();
		activity.updateZoomControls();
	}
}
