/*
 * Snaps each sensor angle with ConferenceActivity.snapAngle, passing the current setting, and
 * calls adjustOrientation only when the snapped value differs.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device angle during a conference, snapped to right angles.
 */
class OrientationListener extends OrientationEventListener {

	final ConferenceActivity activity;

	OrientationListener(ConferenceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// ORIENTATION_UNKNOWN, reported when the device lies flat, is skipped so the last setting
		// stays.
		if (orientation == ORIENTATION_UNKNOWN) return;

		int snap = ConferenceActivity.snapAngle(orientation, activity.orientationSetting);
		// Applied only when the snapped angle changes.
		if (activity.orientationSetting != snap) {
			activity.orientationSetting = snap;
			activity.adjustOrientation(snap);
		}
	}
}
