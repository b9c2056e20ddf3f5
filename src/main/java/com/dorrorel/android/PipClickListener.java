package com.dorrorel.android;

import android.view.View;

/**
 * Shows or hides the local camera picture over the remote video.
 */
class PipClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	PipClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.localPreviewEnabled = !activity.localPreviewEnabled;
		if (activity.callConnected && activity.localPreviewEnabled && activity.displayEnabled) {
			if (activity.swapPreview) {
				activity.swapLocalPreview();
			} else {
				activity.showLocalLandscape();
			}
		} else {
			activity.hideLocalLandscape();
		}
	}
}
