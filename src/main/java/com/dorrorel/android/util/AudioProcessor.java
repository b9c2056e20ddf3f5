/*
 * Static helpers and shared settings for 16-bit little-endian PCM, used by both AudioRecorder and
 * AudioTrackPlayer. The setters switch silence cut, the limiter and the compressor, and clamp both
 * volumes into 0..1; the read and write paths check those flags directly. Silence cut links the
 * two directions: loud playback opens a ten-frame mute window through startMuteWindow, and each
 * recorder read spends one frame of it through consumeMuteFrame. When the class loads, it probes
 * whether 8 kHz mono tracks can start on the music and voice-call streams.
 */
package com.dorrorel.android.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class AudioProcessor {

	static boolean silenceCutEnabled = true;

	static boolean limiterEnabled = false;

	static boolean compressorEnabled = false;

	private static final short[] attenuationSteps = { 10000, 5623, 3162 };

	private static final boolean musicPlayerAvailable;

	private static final boolean voicePlayerAvailable;

	/**
	 * The number of remaining recorded frames to silence. startMuteWindow sets it to 10, and
	 * consumeMuteFrame counts it down.
	 */
	private static int muteFrames = 0;

	static int packetCount = 0;

	static int droppedCount = 0;

	static float playbackVolume = 1.0f;

	static float recordVolume = 1.0f;

	static {
		// Each probe builds a minimum-size streaming track, checks that it reached
		// STATE_INITIALIZED, and releases it at once so no audio resource stays held.
		final int SAMPLE_RATE = 8000;
		// SDK levels above 4 take CHANNEL_OUT_MONO; older ones only accept the legacy mono
		// constant.
		final int CHANNEL = Build.VERSION.SDK_INT > 4 ? AudioFormat.CHANNEL_OUT_MONO
				: AudioFormat.CHANNEL_CONFIGURATION_MONO;
		int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
				CHANNEL, AudioFormat.ENCODING_PCM_16BIT);

		AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				CHANNEL, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
				AudioTrack.MODE_STREAM);
		musicPlayerAvailable = t.getState() == AudioTrack.STATE_INITIALIZED;
		System.out.println("MUSIC_PLAYER_AVAILABLE = " + musicPlayerAvailable);
		t.release();

		t = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE,
				CHANNEL, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
				AudioTrack.MODE_STREAM);
		voicePlayerAvailable = t.getState() == AudioTrack.STATE_INITIALIZED;
		System.out.println("VOICE_PLAYER_AVAILABLE = " + voicePlayerAvailable);
		t.release();
	}

	public static void setPlaybackVolume(float volume) {
		// Clamps the volume, so 1.5 becomes 1.0 and -0.2 becomes 0.0; scaleSamples then never
		// multiplies a sample by more than 1.
		if (volume > 1.0f) {
			volume = 1.0f;
		}
		if (volume < 0.0f) {
			volume = 0.0f;
		}
		playbackVolume = volume;
	}

	public static void setSilenceCutEnabled(boolean enabled) {
		silenceCutEnabled = enabled;
	}

	/**
	 * Any stream type other than music or voice call reports false.
	 */
	public static boolean isPlayerAvailable2(int streamType) {
		boolean result = false;
		switch (streamType) {
		case AudioManager.STREAM_MUSIC:
			result = musicPlayerAvailable;
			System.out.println("isPlayerAvailable(STREAM_MUSIC) = " + result);

			break;
		case AudioManager.STREAM_VOICE_CALL:
			result = voicePlayerAvailable;
			System.out.println("isPlayerAvailable(STREAM_VOICE_CALL) = " + result);

			break;

		}
		return result;
	}

	static double measureSpeechRatio(byte[] samples) {
		return measureLoudRatio(samples, 133 + 280);
	}

	/**
	 * Returns the fraction of samples whose magnitude reaches threshold; for example, 8 loud
	 * samples out of 160 gives 0.05. Bytes are read as little-endian shorts, and an odd trailing
	 * byte is ignored.
	 */
	static double measureLoudRatio(byte[] samples, int threshold) {
		ByteBuffer bb = ByteBuffer.wrap(samples);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		ShortBuffer sb = bb.asShortBuffer();
		int count = 0;
		int n = sb.remaining();
		for (int i = 0; i < n; i++) {
			short value = sb.get();
			// Testing both signs compares magnitude, so -500 counts the same as 500.
			if ((value >= threshold) || (-value >= threshold)) {
				count++;
			}
		}

		Logger.debug("AudioHelper", "count=" + count);

		return count / (double) n;
	}

	public static void setRecordVolume(float volume) {
		if (volume > 1.0f) {
			volume = 1.0f;
		}
		if (volume < 0.0f) {
			volume = 0.0f;
		}
		recordVolume = volume;
	}

	public static void setLimiterEnabled(boolean enabled) {
		limiterEnabled = enabled;
	}

	/**
	 * Scales, in place, the first n bytes (capped at the array length) as shorts; for example, n =
	 * 321 on a longer array scales 160 samples.
	 */
	static void scaleSamples(byte[] samples, float scale, int n) {
		if (samples == null) {
			return;
		}
		int n2 = samples.length;
		if (n < n2) {
			n2 = n;
		}
		ByteBuffer bb = ByteBuffer.wrap(samples);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		ShortBuffer sb = bb.asShortBuffer();
		for (int i = 0; i < n2 / 2; i++) {
			short current = sb.get(i);
			short scaled = (short) (current * scale);
			sb.put(i, scaled);
		}
	}

	/**
	 * Peak-normalises into dest: with threshold 1000 and a peak of 4000, every sample is
	 * multiplied by 0.25, so -2000 becomes -500. A silent block, or one whose peak is within
	 * threshold, is copied unchanged.
	 */
	static void compressSamples(byte[] samples, byte[] dest, short threshold) {
		if ((samples == null) || (dest == null)) {
			return;
		}
		int n = Math.min(samples.length, dest.length);
		ByteBuffer bb = ByteBuffer.wrap(samples);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		ShortBuffer sb = bb.asShortBuffer();
		short[] items = new short[n / 2];
		sb.get(items);
		int maximum = 0;
		for (int i = 0; i < n / 2; i++) {
			if (items[i] >= 0) {
				if (items[i] > maximum) {
					maximum = items[i];
				}
			} else if (-items[i] > maximum) {
				maximum = (short) -items[i];
			}
		}
		if (maximum > 0) {
			if (maximum > threshold) {
				for (int i = 0; i < n / 2; i++) {
					short scaled = (short) ((double) threshold / maximum * items[i]);
					// Low byte first, then high byte, which matches the little-endian order used
					// for reading.
					dest[(i * 2)] = ((byte) (scaled & 0xFF));
					dest[(i * 2 + 1)] = ((byte) (scaled >> 8 & 0xFF));
				}
			} else {
				System.arraycopy(samples, 0, dest, 0, n);
			}
		} else {
			System.arraycopy(samples, 0, dest, 0, n);
		}
	}

	public static void setCompressorEnabled(boolean enabled) {
		compressorEnabled = enabled;
	}

	static void startMuteWindow() {
		muteFrames = 10;
	}

	/**
	 * Returns false, spending one frame, while the window is open, and true once it is used up;
	 * after startMuteWindow, the next 10 calls return false.
	 */
	static boolean consumeMuteFrame() {
		boolean result;
		if (muteFrames > 0) {
			Logger.debug("AudioHelper", "mute");
			muteFrames--;
			result = false;
		} else {
			Logger.debug("AudioHelper", "not mute");
			result = true;
		}
		return result;
	}
}
