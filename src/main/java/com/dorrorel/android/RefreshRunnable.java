/*
 * Applies the ScrollChangeListener rule once, without a scroll event, so the arrows match the
 * filled form before any scroll happens.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Runs after the fast-conference slots are loaded and sets the scroll arrows for the filled
 * form.
 */
class RefreshRunnable implements Runnable {

	final FastConferenceSettingsActivity activity;

	RefreshRunnable(FastConferenceSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The up arrow shows whenever the view is scrolled away from the top, and the down arrow
		// whenever canScrollDown reports more content below.
		activity.scrollUpImage.setVisibility(activity.scrollView.getScrollY() > 0 ? View.VISIBLE : View.INVISIBLE);
		activity.scrollDownImage.setVisibility(activity.scrollView.canScrollDown() ? View.VISIBLE : View.INVISIBLE);
	}
}
