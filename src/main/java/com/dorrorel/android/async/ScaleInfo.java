/*
 * Wraps a ScaleGestureDetector and forwards its three callbacks to the ScaleGestureBase. It passes
 * this wrapper instead of the detector, so listeners only ever see ScaleInfo. Touch events must be
 * fed through onTouchEvent for any callback to fire. The getters read the detector's current
 * values.
 */
package com.dorrorel.android.async;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detector that reports to a ScaleGestureBase. During the callbacks it gives the focus point
 * and the scale factor since the previous event.
 */
public class ScaleInfo {

	private final ScaleGestureDetector detector;

	public ScaleInfo(Context context, final ScaleGestureBase listener) {
		// The anonymous listener captures the final listener parameter. ScaleInfo.this is passed
		// so the callee can read the focus and factor through the getters.
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				return listener.onScale(ScaleInfo.this);
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector d) {
				return listener.onScaleBegin(ScaleInfo.this);
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector d) {
				listener.onScaleEnd(ScaleInfo.this);
			}
		});
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public boolean isInProgress() {
		return detector.isInProgress();
	}

	public float getFocusX() {
		return detector.getFocusX();
	}

	public float getFocusY() {
		return detector.getFocusY();
	}

	/**
	 * Ratio of the current to the previous span. For example, 1.1 means the fingers spread 10%
	 * since the last accepted event.
	 */
	public float getScaleFactor() {
		return detector.getScaleFactor();
	}
}
