/*
 * An AudioRecorder that, after start, attaches platform echo cancellation and noise suppression to
 * the recorder's audio session, and releases them along with the recorder.
 */
package com.dorrorel.android.util;

import android.annotation.SuppressLint;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

@SuppressLint("NewApi")
public class EffectsAudioRecorder extends AudioRecorder {

	AcousticEchoCanceler echoCanceler;

	NoiseSuppressor noiseSuppressor;

	public void start(int rate, int frameCount) {
		super.start(rate, frameCount);
		// Without a recorder there is no session id to attach effects to.
		if (recorder == null) {
			return;
		}
		int audioSessionId = recorder.getAudioSessionId();
		// create may return null; the effect is enabled only if it exists and is currently off.
		if (AcousticEchoCanceler.isAvailable()) {
			echoCanceler = AcousticEchoCanceler.create(audioSessionId);
			if ((echoCanceler != null) && (!echoCanceler.getEnabled())) {
				echoCanceler.setEnabled(true);
			}

		}

		if (NoiseSuppressor.isAvailable()) {
			noiseSuppressor = NoiseSuppressor.create(audioSessionId);
			if ((noiseSuppressor != null) && (!noiseSuppressor.getEnabled())) {
				noiseSuppressor.setEnabled(true);
			}

		}
	}

	public void release() {
		super.release();
		if (echoCanceler != null) {
			echoCanceler.release();
		}
		if (noiseSuppressor != null)
			noiseSuppressor.release();
	}
}
