/*
 * Passes each touch to the view's own handler and then to the activity's onTouchEvent; returning
 * true consumes the event either way.
 */
package com.dorrorel.android;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ConferenceTouchListener implements OnTouchListener {
	final ConferenceActivity activity;
	ConferenceTouchListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.onTouchEvent(event);
		activity.onTouchEvent(event);
		return true;
	}

}
