/*
 * Contract for a PCM capture source: start, read blocks, release.
 */
package com.dorrorel.android.util;

public abstract interface AudioCapture {

	public abstract void start(int rate, int frameCount);

	public abstract byte[] read();

	public abstract void release();
}
