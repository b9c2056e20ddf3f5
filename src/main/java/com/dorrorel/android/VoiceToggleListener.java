/*
 * ToggleListener for PhonecallActivity that passes the checked state straight to
 * AudioManager.setSpeakerphoneOn. Checked turns the speakerphone on, and unchecked turns it off.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ToggleImageButton;
import com.dorrorel.android.util.ToggleListener;

/**
 * Switches the loudspeaker on or off.
 */
class VoiceToggleListener implements ToggleListener {

	final PhonecallActivity activity;

	VoiceToggleListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(ToggleImageButton button, boolean checked) {
		activity.audioManager.setSpeakerphoneOn(checked);
	}
}
