/*
 * Default answers: onScaleBegin returns true so the gesture is accepted. onScale returns false, so
 * the detector keeps accumulating the factor until a subclass returns true.
 */
package com.dorrorel.android.async;

/**
 * Pinch callbacks of a ScaleInfo detector; subclasses override what they need.
 */
public class ScaleGestureBase {

	public boolean onScale(ScaleInfo info) {
		return false;
	}

	public boolean onScaleBegin(ScaleInfo info) {
		return true;
	}

	public void onScaleEnd(ScaleInfo info) {
	}
}
