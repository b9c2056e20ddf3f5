/*
 * Toggles the local preview layout on a double tap, but only while the activity's orientation is
 * 0.
 */
package com.dorrorel.android;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class DoubleTapToggleListener extends GestureDetector.SimpleOnGestureListener {

	final VideoTouchListener touchListener;

	DoubleTapToggleListener(VideoTouchListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// Flipping `swapPreview` decides which layout is used. When display or local preview is
		// off, the preview and zoom controls are hidden instead. Zoom controls appear only if the
		// camera supports zoom with a maximum above 1.
		if (touchListener.activity.orientation == 0) {
			touchListener.activity.swapPreview = !touchListener.activity.swapPreview;
			if (touchListener.activity.displayEnabled && touchListener.activity.localPreviewEnabled) {
				if (touchListener.activity.swapPreview) {
					touchListener.activity.swapLocalPreview();
				} else {
					touchListener.activity.showLocalLandscape();
				}
				if (touchListener.activity.cameraController.isZoomSupported()
						&& touchListener.activity.cameraController.getMaxZoom() > 1) {
					touchListener.activity.zoomControls.setVisibility(View.VISIBLE);
				}
			} else {
				touchListener.activity.hideLocalLandscape();
				touchListener.activity.zoomControls.setVisibility(View.GONE);
			}
		}
		return super.onDoubleTap(event);
	}

}
