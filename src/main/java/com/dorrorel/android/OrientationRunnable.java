package com.dorrorel.android;

/**
 * Re-applies the last snapped device angle.
 */
class OrientationRunnable implements Runnable {

	final ConferenceActivity activity;

	OrientationRunnable(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.orientationSetting != -1) {
			activity.adjustOrientation(activity.orientationSetting);
		}
	}
}
