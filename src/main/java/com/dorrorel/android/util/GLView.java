/*
 * Couples a GLSurfaceView to a native renderer. init creates the native handle, then ScaleInfo,
 * the gesture detector and a GLRenderer share this view, and rendering runs only on demand.
 * setFrameBuffer passes pixels to the native side, requestFrame schedules a draw, and destroy
 * releases the handle.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrorel.android.async.ScaleInfo;

import java.nio.Buffer;

/**
 * Video view: GLRenderer draws the frame buffer through the native renderer named by handle.
 * Frames are drawn on request (requestFrame). While touchable, pinch, drag and double tap zoom
 * and pan the picture.
 */
public class GLView extends GLSurfaceView {

	int handle;

	ScaleInfo scaler;

	private GestureDetector gestureDetector;

	private boolean touchable;

	public GLView(Context context) {
		super(context);
		init(context);
	}

	public GLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The handle is created before the renderer is attached, so it already exists when drawing
		// can start.
		handle = GLViewLib.nativeCreate();
		scaler = new ScaleInfo(context, new GLScaleListener(this));
		gestureDetector = new GestureDetector(context, new GLGestureListener(this));
		setRenderer(new GLRenderer(this));
		// GLSurfaceView requires setRenderer before setRenderMode; with WHEN_DIRTY nothing is
		// drawn until requestRender.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setFrameBuffer(Buffer buffer, int width, int height) {
		GLViewLib.nativeSetFrameBuffer(handle, buffer, width, height);
	}

	/** Draws the current frame buffer; callable from any thread. */
	public void requestFrame() {
		requestRender();
	}

	/** Fixes the surface size; 0 for either side makes it follow the layout again. */
	public void setSize(int width, int height) {
		if (width > 0 && height > 0) {
			getHolder().setFixedSize(width, height);
		} else {
			getHolder().setSizeFromLayout();
		}
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	/** Frees the native renderer; the view must not draw afterwards. */
	public void destroy() {
		if (handle != 0) {
			// Zeroing the handle makes a second destroy do nothing.
			GLViewLib.nativeDestroy(handle);
			handle = 0;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchable) {
			return super.onTouchEvent(event);
		}
		// Both detectors see every event and it is always consumed, so parent views get no touches
		// while touchable.
		scaler.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
