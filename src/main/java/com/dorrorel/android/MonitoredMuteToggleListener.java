/*
 * Passes the toggle state to AudioProcessor.setRecordVolume as the record volume: 1 when the
 * button is on, 0 when it is off.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.ToggleImageButton;
import com.dorrorel.android.util.ToggleListener;

class MonitoredMuteToggleListener implements ToggleListener {
	final MonitoredActivity activity;

	MonitoredMuteToggleListener(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void onToggle(ToggleImageButton compoundbutton, boolean flag) {
		AudioProcessor.setRecordVolume(flag ? 1 : 0);
	}
}
