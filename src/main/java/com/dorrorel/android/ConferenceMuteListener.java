/*
 * Mutes or unmutes conference playback from playToggle. The checked state goes into
 * audioPlaybackEnabled, and playback volume is set to 1.0 when on and 0.0 when off.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;
import com.dorrorel.android.util.AudioProcessor;

class ConferenceMuteListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceMuteListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View arg0) {
		boolean on = activity.playToggle.isChecked();
		activity.audioPlaybackEnabled = on;
		if (activity.audioPlaybackEnabled) {
			AudioProcessor.setPlaybackVolume((float) 1.0);
		} else
			AudioProcessor.setPlaybackVolume((float) 0.0);

	}

}
