/*
 * Routes touches on the video area. Touches on the local preview go to a double-tap detector,
 * other views get their own handling, and every touch is then passed to the activity.
 */
package com.dorrorel.android;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {

	GestureDetector gestureDetector;

	GestureDetector.SimpleOnGestureListener gestureListener;

	final PhonecallActivity activity;

	VideoTouchListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both the detector and its listener are created on the first touch, once the activity is
		// available as a context.
		if (gestureListener == null)
			gestureListener = new DoubleTapToggleListener(this);
		if (gestureDetector == null)
			gestureDetector = new GestureDetector(activity, gestureListener);

		if (v == activity.localPreview) {
			gestureDetector.onTouchEvent(event);
		} else {
			v.onTouchEvent(event);
		}
		activity.onTouchEvent(event);
		// Returning true keeps the rest of the gesture's events coming to this listener.
		return true;
	}

}
