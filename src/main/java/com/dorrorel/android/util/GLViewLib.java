/*
 * Declares the native calls of a renderer. The class has no fields, so all renderer state lives in
 * native code. nativeCreate returns an int handle, and every other call passes that handle to pick
 * the instance, with nativeDestroy the counterpart of nativeCreate.
 */
package com.dorrorel.android.util;

import java.nio.Buffer;

/**
 * Native video renderer behind GLView. A handle names one renderer instance.
 */
public class GLViewLib {

	public static native int nativeCreate();

	public static native void nativeDestroy(int handle);

	public static native void nativeSetFrameBuffer(int handle, Buffer buffer, int width, int height);

	public static native void nativeStart(int handle);

	public static native void nativeResize(int handle, int width, int height);

	public static native void nativeDraw(int handle);

	public static native boolean nativeScale(int handle, float focusX, float focusY, float scaleFactor);

	public static native boolean nativeDoubleTap(int handle, float x, float y);

	public static native boolean nativeTranslate(int handle, float dx, float dy);
}
