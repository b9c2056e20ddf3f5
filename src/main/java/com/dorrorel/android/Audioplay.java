/*
 * Sends decoded audio to an AudioTrackPlayer. Init2 creates the player if needed, starts it with
 * the sample rate, channel count and GlobalData.streamType, and adds the instance to the shared
 * openInstances set. Write passes byte buffers to the player, and Close removes the instance from
 * the set and releases the player. startDecoder only starts an AudioplayNotifyThread for the given
 * decoder context.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.AudioPlayer;
import com.dorrorel.android.util.AudioTrackPlayer;
import com.dorrorel.android.util.GlobalData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Audioplay {

	public static boolean zeroBuffers = false;
	int sampleRate;
	int channelCount;
	private AudioPlayer player;
	/**
	 * Holds instances from Init2 until Close; every access locks the set itself because instances
	 * can be opened and closed from different threads.
	 */
	static Set openInstances = new HashSet();

	public static void startDecoder(final int decoderContext) {
		AudioplayNotifyThread aNotify = new AudioplayNotifyThread(
				decoderContext);
		aNotify.start();
	}

	/**
	 * A second call keeps the existing player and calls start again with the new values.
	 */
	final void configure(int outputSampleRate, int outputChannels,
			int streamType) {

		// Create player lazily.
		if (this.player == null) {
			this.player = new AudioTrackPlayer();
		}

		// Record configuration.
		this.sampleRate = outputSampleRate;
		this.channelCount = outputChannels;

		// Pass configuration through to the player.
		this.player.start(this.sampleRate, this.channelCount, streamType);
	}

	private void release() {

		/*
		 * If the player has been created then ask it to release its resources.
		 */
		if (this.player != null) {
			this.player.release();
		}
	}

	public void Close() {
		synchronized (openInstances) {
			openInstances.remove(this);
		}
		release();
	}
	
	public void Init2(int outputSampleRate) {
		// With no channel count given, 3 is passed as outputChannels.
		Init2(outputSampleRate, 3);
	}

	public void Init2(int outputSampleRate, int outputChannels) {
		configure(outputSampleRate, outputChannels, GlobalData.streamType);
		synchronized (openInstances) {
			openInstances.add(this);
		}
	}

	public void Write(byte[] data, int numSamples) {
		// A Write before Init2 is dropped silently because the player is still null.
		if (player == null || data == null)
			return;
		// Zeroing happens in the caller's own array, so the caller sees zeros afterwards;
		// numSamples is passed through unchanged.
		if (zeroBuffers)
			Arrays.fill(data, (byte) 0);
		player.write(data, numSamples);
	}
}
