/*
 * Static pass-through to View.setAlpha; for example, 0.5 makes the view half transparent.
 */
package com.dorrorel.android.async;

import android.view.View;

/**
 * Sets a view's opacity (0 transparent .. 1 opaque).
 */
public class ViewAlphaUtil {

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
