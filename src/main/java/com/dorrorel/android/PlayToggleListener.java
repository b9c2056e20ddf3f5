package com.dorrorel.android;

import com.dorrorel.android.util.ToggleImageButton;
import com.dorrorel.android.util.ToggleListener;

/**
 * Turns playback of the remote sound on or off; the side and popup buttons follow each other.
 */
class PlayToggleListener implements ToggleListener {

	final PhonecallActivity activity;

	PlayToggleListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(ToggleImageButton button, boolean checked) {
		if (activity.playEnabled == checked) {
			return;
		}
		activity.playEnabled = checked;
		activity.SetAudioPlayback(checked);
		activity.playButton.setChecked(checked);
		activity.popupPlayButton.setChecked(checked);
	}
}
