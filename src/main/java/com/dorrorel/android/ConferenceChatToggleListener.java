/*
 * Toggles the chat area. If the bottom bar is visible, it and the message list are hidden and
 * touchRunnable is posted. Otherwise the bar is shown, and the message list too unless
 * messageImageButton is visible.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;

class ConferenceChatToggleListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceChatToggleListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View v) {
		if (activity.bottomLayout.getVisibility() == View.VISIBLE) {
			activity.bottomLayout.setVisibility(View.INVISIBLE);
			activity.messageList.setVisibility(View.INVISIBLE);
			activity.uiHandler.post(activity.touchRunnable);
			return;
		}
		activity.bottomLayout.setVisibility(View.VISIBLE);
		if (activity.messageImageButton.getVisibility() == View.VISIBLE) {
			return;
		}
		activity.messageList.setVisibility(View.VISIBLE);
	}

}
