package com.dorrorel.android.util;

/**
 * Scroll callback of ScrollViewEx.
 */
public interface ScrollListener {

	void onScrollChanged(ScrollViewEx view, int x, int y, int oldX, int oldY);

}
