package com.dorrorel.android.util;

/**
 * Called when a ToggleImageButton changes its checked state.
 */
public interface ToggleListener {
	void onToggle(ToggleImageButton button, boolean checked);
}
