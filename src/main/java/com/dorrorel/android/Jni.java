/*
 * Java binding for native video functions: the static block loads the stlport_shared library, then
 * videotest, when the class is first initialised. The native methods then query or set bandwidth,
 * video size, frame rate, encoder/decoder counts, network in/out, multicore use and mode. If
 * either library fails to load, class initialisation throws and no native method can be called.
 */
package com.dorrorel.android;

public class Jni {
	static {
		System.loadLibrary("stlport_shared");
		System.loadLibrary("videotest");
	}

	public native int getCInt(int _type);

	public native boolean SetBind(int _bind);

	public native int GetBand();

	public native int GetVideoSize();

	public native int GetVideoSizeCap();

	public native int GetFrameRate();

	public native int GetCapBand();

	public native int GetEncNum();

	public native int GetDecNum();

	public native int GetTerminater();

	public native int GetNetIn();

	public native int GetNetOut();

	public native void UseMulticore(boolean _useMC);

	public native void SetMode(int _mode);

}
