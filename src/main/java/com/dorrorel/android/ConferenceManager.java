/*
 * A process-wide singleton created on first getInstance. setInfo writes all four fields under the
 * instance lock, and every getter takes the same lock, but separate getter calls can still fall on
 * either side of an update. clear sets all four fields to null through setInfo.
 */
package com.dorrorel.android;

/**
 * Keeps the title, password, time and introduction of the video conference this user chairs, so
 * the invitation sent when leaving can name it.
 */
class ConferenceManager {

	private static ConferenceManager instance;

	private String title, password, time, introduce;

	static synchronized ConferenceManager getInstance() {
		if (instance == null) {
			instance = new ConferenceManager();
		}
		return instance;
	}

	synchronized void setInfo(String title, String password, String time, String introduce) {
		this.title = title;
		this.password = password;
		this.time = time;
		this.introduce = introduce;
	}

	synchronized void clear() {
		setInfo(null, null, null, null);
	}

	synchronized String getTitle() {
		return title;
	}

	synchronized String getPassword() {
		return password;
	}

	synchronized String getTime() {
		return time;
	}

	synchronized String getIntroduce() {
		return introduce;
	}
}
