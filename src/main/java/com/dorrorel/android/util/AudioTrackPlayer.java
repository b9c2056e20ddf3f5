/*
 * Plays 16-bit mono PCM on a streaming AudioTrack. On the music stream over the built-in route, it
 * applies AudioProcessor's silence cut or compression before playing; on any stream over the
 * built-in route, it applies the playback volume. start recreates the track, write feeds it, and
 * release frees it; loud playback also opens the recorder's mute window.
 */
package com.dorrorel.android.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.dorrorel.android.async.AudioDeviceUtil;

import java.util.Arrays;

public class AudioTrackPlayer implements AudioPlayer {

	protected AudioTrack track;

	protected int bufferSize = 0;

	/**
	 * Holds -1 while there is no track; only STREAM_MUSIC turns on the processing in write.
	 */
	private int streamType = -1;

	public void release() {
		if (track != null) {
			// Locking the track makes a write that is still holding it finish before the release.
			synchronized (track) {
				track.release();
			}
			track = null;
			streamType = -1;
		}
	}

	public void start(int rate, int frameCount, int streamType) {
		release();
		final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
		final int FORMAT = Build.VERSION.SDK_INT > 4 ? AudioFormat.CHANNEL_OUT_MONO
				: AudioFormat.CHANNEL_CONFIGURATION_MONO;
		// 16-bit PCM bytes of one 20 ms frame, times the frame count
		final int bytesPerFrame = rate * 16 / 8 * 20 / 1000 * frameCount;

		// Sized the same way as the recorder: the platform minimum, raised to 1.5 blocks.
		this.bufferSize = AudioTrack.getMinBufferSize(rate, FORMAT, ENCODING);
		if (bufferSize < bytesPerFrame * 3 / 2) {
			bufferSize = bytesPerFrame * 3 / 2;
		}
		track = new AudioTrack(streamType, rate, FORMAT, ENCODING, bufferSize, AudioTrack.MODE_STREAM);
		// On failure the track is released and left null, so later writes are dropped.
		if (track.getState() == AudioTrack.STATE_UNINITIALIZED) {
			System.err.println("wtf, STATE_UNINITIALIZED?");
			release();
		} else {
			this.streamType = streamType;
			synchronized (track) {
				track.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
				track.play();
			}
		}
	}

	public void write(byte[] data, int len) {
		byte[] samples = new byte[data.length];
		try {
			AudioManager audioManager = GlobalData.getInstance().getAudioManager();
			// Processing runs only for the music stream and only when neither A2DP nor a wired
			// headset is active.
			if ((streamType == AudioManager.STREAM_MUSIC)
					&& (!audioManager.isBluetoothA2dpOn())
					&& (!AudioDeviceUtil.isWiredHeadsetOn(audioManager))) {
				if (AudioProcessor.silenceCutEnabled) {
					// With 160 samples, 54 loud ones (0.34) open the mute window, and 19 (0.12)
					// zero the frame in the caller's own array; anything in between passes
					// unchanged.
					double ratio = AudioProcessor.measureSpeechRatio(data);
					if (ratio >= 1 / 3d) {
						AudioProcessor.startMuteWindow();
					} else if (ratio < 1 / 8d) {
						Arrays.fill(data, (byte) 0);
					}
					System.arraycopy(data, 0, samples, 0, data.length);
				} else if (AudioProcessor.limiterEnabled) {
					int threshold = 0;
					AudioProcessor.compressSamples(data, samples, (short) threshold);
				} else if (AudioProcessor.compressorEnabled) {
					int threshold = 0;
					AudioProcessor.compressSamples(data, samples, (short) threshold);
				} else {
					System.arraycopy(data, 0, samples, 0, data.length);
				}
			} else {
				System.arraycopy(data, 0, samples, 0, data.length);
			}
			if ((!audioManager.isBluetoothA2dpOn())
					&& (!AudioDeviceUtil.isWiredHeadsetOn(audioManager))) {
				// Volume applies on the built-in route whatever the stream type.
				AudioProcessor.scaleSamples(samples, AudioProcessor.playbackVolume, samples.length);
			}
			if (track != null) {
				synchronized (track) {
					// data.length bytes are written from the processed copy.
					track.write(samples, 0, data.length);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
