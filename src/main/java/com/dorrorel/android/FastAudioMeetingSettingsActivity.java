/*
 * Only sets keyPrefix to "A", so the parent's form stores its slots under A-prefixed keys.
 */
package com.dorrorel.android;

/**
 * Settings screen for the six fast audio-meeting slots. Same form as the fast-conference settings,
 * stored under the keys "AAlias", "ATv2tel" and "APassword" that the audio-meeting join screens
 * read.
 */
public class FastAudioMeetingSettingsActivity extends FastConferenceSettingsActivity {

	public FastAudioMeetingSettingsActivity() {
		keyPrefix = "A";
	}
}
