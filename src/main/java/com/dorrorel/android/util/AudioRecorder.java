/*
 * Captures 16-bit mono PCM from the microphone in fixed-size blocks. On the built-in audio route,
 * it also applies AudioProcessor's gating and record volume. start must come before read, and
 * release frees the recorder.
 */
package com.dorrorel.android.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.dorrorel.android.async.AudioDeviceUtil;

import java.util.Arrays;

public class AudioRecorder implements AudioCapture {

	/**
	 * Static, so every instance shares one AudioRecord; start or release on any instance replaces
	 * or frees it for all of them.
	 */
	protected static AudioRecord recorder;

	protected int bufferSize;

	protected byte[] buffer;

	public void start(int rate, int frameCount) {
		release();
		final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
		final int FORMAT = Build.VERSION.SDK_INT > 4 ? AudioFormat.CHANNEL_IN_MONO
				: AudioFormat.CHANNEL_CONFIGURATION_MONO;
		// 16-bit PCM bytes of one 20 ms frame, times the frame count
		final int bytesPerFrame = rate * 16 / 8 * 20 / 1000 * frameCount;

		// The platform minimum is raised to 1.5 blocks: at 8000 Hz and one frame, a block is 320
		// bytes, so the floor is 480.
		this.bufferSize = AudioRecord.getMinBufferSize(rate, FORMAT, ENCODING);
		if (bufferSize < bytesPerFrame * 3 / 2) {
			bufferSize = bytesPerFrame * 3 / 2;
		}
		// MIC is tried first and DEFAULT only if MIC fails to initialize; once recorder is set,
		// later sources are skipped.
		for (int audioSource : new int[] { MediaRecorder.AudioSource.MIC,
				MediaRecorder.AudioSource.DEFAULT }) {
			if ((audioSource <= MediaRecorder.getAudioSourceMax()) && (recorder == null)) {
				recorder = new AudioRecord(audioSource, rate, FORMAT, ENCODING, bufferSize);

				if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
					recorder.release();
					recorder = null;
					continue;
				}
				buffer = new byte[bytesPerFrame];
				recorder.startRecording();
			}
		}
		// From here on, bufferSize is the block size, so each read fills and returns exactly one
		// block.
		bufferSize = bytesPerFrame;
	}

	public byte[] read() {
		Logger.debug("test", "read2");
		// A new array on each call, so callers may keep the returned block; if an exception
		// occurs, whatever was copied before it, or zeros, is returned.
		byte[] recorded = new byte[bufferSize];
		AudioManager audioManager;
		try {
			recorder.read(buffer, 0, bufferSize);
			audioManager = GlobalData.getInstance().getAudioManager();
			if ((!audioManager.isBluetoothA2dpOn())
					&& (!AudioDeviceUtil.isWiredHeadsetOn(audioManager))) {
				// Processing runs only on the built-in route. With silence cut on, frames inside
				// the playback-triggered mute window are zeroed. With the limiter or compressor on,
				// a frame with speech in at most 5% of its samples is zeroed.
				if (AudioProcessor.silenceCutEnabled) {
					if (!AudioProcessor.consumeMuteFrame()) {
						Arrays.fill(buffer, (byte) 0);
					}
				} else if (AudioProcessor.limiterEnabled) {
					double ratio = AudioProcessor.measureSpeechRatio(buffer);
					if (ratio <= 0.05D) {
						Arrays.fill(buffer, (byte) 0);
					}
				} else if (AudioProcessor.compressorEnabled) {
					double ratio = AudioProcessor.measureSpeechRatio(buffer);
					if (ratio <= 0.05D) {
						Arrays.fill(buffer, (byte) 0);
					}
				}
			}
			// Volume is scaled on the copy, while buffer is reused by the next read.
			System.arraycopy(buffer, 0, recorded, 0, buffer.length);
			if ((!audioManager.isBluetoothA2dpOn())
					&& (!AudioDeviceUtil.isWiredHeadsetOn(audioManager))) {
				AudioProcessor.scaleSamples(recorded, AudioProcessor.recordVolume, recorded.length);
			}
		} catch (Exception e) {
			Logger.error("err : \n", " read err 1  \n");

			e.printStackTrace();
		}
		return recorded;
	}

	public void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
