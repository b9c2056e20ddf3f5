package com.dorrorel.android.util;

import com.dorrorel.android.async.ScaleGestureBase;
import com.dorrorel.android.async.ScaleInfo;

class GLScaleListener extends ScaleGestureBase {
	final GLView view;

	GLScaleListener(GLView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleInfo info) {
		// Scales around the pinch focus and redraws only when native code reports a change.
		if (GLViewLib.nativeScale(view.handle, info.getFocusX(),
				info.getFocusY(), info.getScaleFactor())) {
			view.requestRender();
		}
		return true;
	}
}
