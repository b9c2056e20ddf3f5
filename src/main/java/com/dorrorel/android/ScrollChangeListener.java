/*
 * Runs on every scroll of the ScrollViewEx, where y is the new top offset. Any y above 0 shows the
 * up arrow, and canScrollDown decides the down arrow. INVISIBLE rather than GONE keeps the arrows'
 * space, so the layout does not shift as they toggle.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ScrollListener;
import com.dorrorel.android.util.ScrollViewEx;

/**
 * Shows the scroll arrows of the fast-conference settings only where there is more to scroll.
 */
class ScrollChangeListener implements ScrollListener {

	final FastConferenceSettingsActivity activity;

	ScrollChangeListener(FastConferenceSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(ScrollViewEx view, int x, int y, int oldX, int oldY) {
		activity.scrollUpImage.setVisibility(y > 0 ? View.VISIBLE : View.INVISIBLE);
		activity.scrollDownImage.setVisibility(view.canScrollDown() ? View.VISIBLE : View.INVISIBLE);
	}
}
