/*
 * Runs on every scroll of the multicast settings view. A positive y shows the up button, and
 * canScrollDown decides the down button. Hidden buttons use INVISIBLE, which keeps their place in
 * the layout.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ScrollListener;
import com.dorrorel.android.util.ScrollViewEx;

/**
 * Shows the scroll arrows of the fast-multicast settings only where there is more to scroll.
 */
class ScrollPositionListener implements ScrollListener {

	final FastMulticastSettingsActivity activity;

	ScrollPositionListener(FastMulticastSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(ScrollViewEx view, int x, int y, int oldX, int oldY) {
		activity.scrollUpButton.setVisibility(y > 0 ? View.VISIBLE : View.INVISIBLE);
		activity.scrollDownButton.setVisibility(view.canScrollDown() ? View.VISIBLE : View.INVISIBLE);
	}
}
