/*
 * One class serves two screens. Each constructor sets only its own field, and onTouch checks the
 * conference field first to pick that activity's scroll view. It acts only on ACTION_DOWN, so one
 * press moves one page. Returning true consumes every event of the gesture, so the arrow gets no
 * click from it.
 */
package com.dorrorel.android;

import android.view.MotionEvent;
import android.view.View;

import com.dorrorel.android.util.ScrollViewEx;

/**
 * Down arrow of the fast-conference and fast-multicast settings: scrolls one page down.
 */
class ScrollDownTouchListener implements View.OnTouchListener {

	FastConferenceSettingsActivity conferenceActivity;
	FastMulticastSettingsActivity multicastActivity;

	ScrollDownTouchListener(FastConferenceSettingsActivity activity) {
		this.conferenceActivity = activity;
	}

	ScrollDownTouchListener(FastMulticastSettingsActivity activity) {
		this.multicastActivity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ScrollViewEx scrollView = conferenceActivity != null ? conferenceActivity.scrollView
					: multicastActivity.scrollView;
			scrollView.pageScroll(View.FOCUS_DOWN);
		}
		return true;
	}
}
