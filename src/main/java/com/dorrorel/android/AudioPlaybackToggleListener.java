/*
 * Turns audio playback on or off to follow the play toggle button.
 */
package com.dorrorel.android;

import android.view.View;

class AudioPlaybackToggleListener implements View.OnClickListener {
	
	final AudioMeetingActivity activity;
	
	AudioPlaybackToggleListener(AudioMeetingActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		// The flag is stored on the activity before it is applied, so the activity's field always
		// matches the button.
		activity.playbackEnabled = activity.playToggleButton.isChecked();
		activity.SetAudioPlayback(activity.playbackEnabled);
	}

}
