/*
 * Runnable that calls swapLocalPreview only when the swap flag is set, the call is connected, and
 * both the local preview and the display are enabled.
 */
package com.dorrorel.android;

/**
 * Re-applies the swapped landscape placement after focus returns, when the views were swapped.
 */
class OrientationResetTask implements Runnable {

	final PhonecallActivity activity;

	OrientationResetTask(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.swapPreview && activity.callConnected && activity.localPreviewEnabled && activity.displayEnabled) {
			activity.swapLocalPreview();
		}
	}
}
