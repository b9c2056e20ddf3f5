/*
 * Contract for a PCM sink: start on a stream, write blocks, release.
 */
package com.dorrorel.android.util;

public abstract interface AudioPlayer {

	public abstract void start(int rate, int frameCount, int streamType);

	public abstract void write(byte[] data, int length);

	public abstract void release();
}
