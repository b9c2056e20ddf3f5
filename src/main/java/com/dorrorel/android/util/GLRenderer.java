package com.dorrorel.android.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Forwards each GLSurfaceView renderer callback, on the GL thread, to native code through the
 * view's handle.
 */
class GLRenderer implements GLSurfaceView.Renderer {
	final GLView view;

	GLRenderer(GLView view) {
		this.view = view;
	}

	@Override
  public void onDrawFrame(GL10 gl) {
		GLViewLib.nativeDraw(view.handle);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLViewLib.nativeResize(view.handle, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLViewLib.nativeStart(view.handle);
	}
}
