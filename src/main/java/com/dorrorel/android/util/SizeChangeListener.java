package com.dorrorel.android.util;

/**
 * Told by ListViewEx when the list's size changes; a set listener replaces ListView's own
 * onSizeChanged handling.
 */
public interface SizeChangeListener {

	void onSizeChanged(int w, int h, int oldw, int oldh);

}
