/*
 * Passes device rotation to the monitor activity. Unknown readings are skipped, and the raw angle
 * is rounded by MonitorActivity.roundOrientation against the last applied value. applyOrientation
 * runs only when the rounded value differs from the last one.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.OrientationEventListener;

class MonitorOrientationListener extends OrientationEventListener {
	
	final MonitorActivity activity;
	
	public MonitorOrientationListener(MonitorActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN) return;
		
		int newOrientation = MonitorActivity.roundOrientation(orientation, activity.lastOrientation);
		if (activity.lastOrientation != newOrientation) {
			activity.lastOrientation = newOrientation;
			activity.applyOrientation(newOrientation);
		}
	}
}
