/*
 * Static wrapper over AudioManager.isWiredHeadsetOn. The caller passes the manager in, so the
 * class keeps no state.
 */
package com.dorrorel.android.async;

import android.media.AudioManager;

/**
 * Audio routing checks.
 */
public class AudioDeviceUtil {

	/**
	 * True while a wired headset takes the audio, so the built-in speaker and microphone are off
	 * the route.
	 */
	public static boolean isWiredHeadsetOn(AudioManager audioManager) {
		return audioManager.isWiredHeadsetOn();
	}
}
