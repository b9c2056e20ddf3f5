/*
 * Creates one shared instance on first use, and the synchronized getInstance keeps two threads
 * from both creating it.
 */
package com.dorrorel.android;

/**
 * Same as ConferenceManager, for the audio meeting this user chairs.
 */
class AudioMeetingManager extends ConferenceManager {

	private static AudioMeetingManager instance;

	static synchronized AudioMeetingManager getInstance() {
		if (instance == null) {
			instance = new AudioMeetingManager();
		}
		return instance;
	}
}
