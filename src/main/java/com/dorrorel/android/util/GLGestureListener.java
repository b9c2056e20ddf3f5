package com.dorrorel.android.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrorel.android.async.TouchHelper;

class GLGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GLView view;

	GLGestureListener(GLView view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Requests a redraw only when native code reports that the view changed.
		if (GLViewLib.nativeDoubleTap(view.handle, e.getX(), e.getY())) {
			view.requestRender();
		}

		return super.onDoubleTap(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Skips multi-pointer events and scrolls during a pinch so that panning and zooming do not
		// conflict.
		if (e1 == null || e2 == null || TouchHelper.pointerCount(e1) > 1
				|| TouchHelper.pointerCount(e2) > 1 || view.scaler.isInProgress())
			return false;

		// Distances are negated because onScroll reports the previous position minus the current
		// one.
		if (GLViewLib.nativeTranslate(view.handle, -distanceX, -distanceY)) {
			view.requestRender();
		}

		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null || e2 == null || TouchHelper.pointerCount(e1) > 1
				|| TouchHelper.pointerCount(e2) > 1 || view.scaler.isInProgress())
			return false;

		float distanceX = e2.getX() - e1.getX();
		float distanceY = e2.getY() - e1.getY();

		// Only flings faster than 800 px/s pan, and by half the start-to-end distance, e.g. a 300
		// px swipe moves 150.
		if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
			if (GLViewLib.nativeTranslate(view.handle, distanceX / 2,
					distanceY / 2)) {
				view.requestRender();
			}
		}

		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
