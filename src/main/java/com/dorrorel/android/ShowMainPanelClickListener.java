/*
 * Switches the meeting screen's controls to one fixed layout. It shows newMsgSpeakView, stopButton
 * and noSpeakButton, and hides the text input, the send button, the smiles panel and the other
 * speak views. Every visibility is set on each click, so the result is the same whatever was shown
 * before.
 */
package com.dorrorel.android;

import android.view.View;

class ShowMainPanelClickListener implements View.OnClickListener {
	final AudioMeetingActivity activity;
	
	ShowMainPanelClickListener(AudioMeetingActivity activity) {
      this.activity = activity;
    }
	
	public void onClick(View v) {
		activity.newMsgSpeakView.setVisibility(View.VISIBLE);
		
		activity.newSpeakMsgView.setVisibility(View.GONE);
		
 		activity.inputEdit.setVisibility(View.GONE);
 		
 		activity.sendButton.setVisibility(View.GONE);
				
 		activity.smilesView.setVisibility(View.GONE);
				
 		activity.stopButton.setVisibility(View.VISIBLE);
 		
 		activity.noSpeakButton.setVisibility(View.VISIBLE);
		
 		activity.stopSpeakView.setVisibility(View.GONE);
		
 		activity.speakButton.setVisibility(View.GONE);
	}

}
