package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;

class ConferenceAudioCapListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceAudioCapListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View arg0) {
		boolean on = activity.recordToggle.isChecked();
		activity.uiHandler.post(activity.touchRunnable);
		// The toggle's checked state is stored in audioCaptureEnabled, then applied to audio capture.
		activity.audioCaptureEnabled = on;
		activity.SetAudioCap(activity.audioCaptureEnabled);

	}

}
