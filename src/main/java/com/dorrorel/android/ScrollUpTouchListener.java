/*
 * Shared by the conference and multicast screens: the constructor used fills one field, and
 * onTouch takes the conference scroll view when that field is set, else the multicast one. Only
 * the press itself scrolls a page. Returning true for every event keeps the arrow view from
 * handling a click as well.
 */
package com.dorrorel.android;

import android.view.MotionEvent;
import android.view.View;

import com.dorrorel.android.util.ScrollViewEx;

/**
 * Up arrow of the fast-conference and fast-multicast settings: scrolls one page up.
 */
class ScrollUpTouchListener implements View.OnTouchListener {

	FastConferenceSettingsActivity conferenceActivity;
	FastMulticastSettingsActivity multicastActivity;

	ScrollUpTouchListener(FastConferenceSettingsActivity activity) {
		this.conferenceActivity = activity;
	}

	ScrollUpTouchListener(FastMulticastSettingsActivity activity) {
		this.multicastActivity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ScrollViewEx scrollView = conferenceActivity != null ? conferenceActivity.scrollView
					: multicastActivity.scrollView;
			scrollView.pageScroll(View.FOCUS_UP);
		}
		return true;
	}
}
