/*
 * Changes only visibility: four text-panel views become VISIBLE and five speaking controls GONE.
 * No state is stored, so the panel shown is whatever the last of these calls left. GONE frees the
 * hidden controls' space.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Switches the audio meeting to the text panel; the reverse of ShowMainPanelClickListener.
 */
class ShowMessagePanelClickListener implements View.OnClickListener {
	final AudioMeetingActivity activity;

	ShowMessagePanelClickListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.newMsgSpeakView.setVisibility(View.GONE);
		activity.newSpeakMsgView.setVisibility(View.VISIBLE);
		activity.inputEdit.setVisibility(View.VISIBLE);
		activity.sendButton.setVisibility(View.VISIBLE);
		activity.smilesView.setVisibility(View.VISIBLE);
		activity.stopButton.setVisibility(View.GONE);
		activity.noSpeakButton.setVisibility(View.GONE);
		activity.stopSpeakView.setVisibility(View.GONE);
		activity.speakButton.setVisibility(View.GONE);
	}
}
