/*
 * Follows device rotation and forwards it to the activity only when the computed rotation changes.
 */
package com.dorrorel.android;

import android.content.Context;
import android.os.Build;
import android.view.OrientationEventListener;

class ScreenOrientationListener extends OrientationEventListener {

	final PhonecallActivity activity;

	public ScreenOrientationListener(PhonecallActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Events are ignored on that one model and when the angle is -1, which
		// OrientationEventListener reports when the device lies flat.
		if (Build.MODEL.equals("Android for Telechips M801 Evaluation Board") || orientation == -1)
			return;

		int newOrientation = PhonecallActivity.computeRotation(orientation, activity.baseOrientation);
		if (activity.baseOrientation == newOrientation)
			return;
		// `baseOrientation` is updated before `applyOrientation`, so the next event is compared
		// against the new value.
		activity.baseOrientation = newOrientation;
		activity.applyOrientation(newOrientation);
	}

}
