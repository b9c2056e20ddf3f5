/*
 * Sets the stream volume from a vertical seek bar. While the bar is dragged, it pauses the refresh
 * loop run by VolumeRefreshHandler.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.VerticalSeekBar;
import com.dorrorel.android.util.VerticalSeekBarListener;

class VolumeSeekBarListener implements VerticalSeekBarListener {

	final PhonecallActivity activity;

	VolumeSeekBarListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartTracking(VerticalSeekBar seekBar) {
		// Removing pending message 1 stops the periodic refresh while the user drags.
		activity.uiHandler.removeMessages(1);
	}

	@Override
	public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
		activity.audioManager.setStreamVolume(activity.audioStream, progress, 0);
	}

	@Override
	public void onStopTracking(VerticalSeekBar seekBar) {
		// Sending message 1 on release restarts the loop, which continues only while the call is
		// connected.
		activity.uiHandler.sendEmptyMessage(1);
	}

}
