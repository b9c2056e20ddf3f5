/*
 * One listener serves both record buttons: whichever is toggled, the new state goes to
 * recordEnabled and audio capture, then both buttons are set to match.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ToggleImageButton;
import com.dorrorel.android.util.ToggleListener;

/**
 * Turns the microphone (sound capture) on or off; the side and popup buttons follow each other.
 */
class RecordToggleListener implements ToggleListener {

	final PhonecallActivity activity;

	RecordToggleListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(ToggleImageButton button, boolean checked) {
		// If setChecked below reports back to this listener, the call arrives with the now equal
		// value and returns here, so SetAudioCap runs once per real change.
		if (activity.recordEnabled == checked) {
			return;
		}
		activity.recordEnabled = checked;
		activity.SetAudioCap(checked);
		activity.recordButton.setChecked(checked);
		activity.popupRecordButton.setChecked(checked);
	}
}
