/*
 * Static helper that returns how many pointers, such as fingers, the event carries.
 */
package com.dorrorel.android.async;

import android.view.MotionEvent;

/**
 * MotionEvent helpers.
 */
public class TouchHelper {

	public static int pointerCount(MotionEvent event) {
		return event.getPointerCount();
	}
}
