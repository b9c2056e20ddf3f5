/*
 * Toggles PhonecallActivity's requested orientation between portrait and landscape on each click.
 */
package com.dorrorel.android;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Switches between the full-screen video (landscape) and the chat view (portrait, with the
 * message list under the videos).
 */
class TalkClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	TalkClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any requested value other than portrait, including the unspecified default, switches to
		// portrait. So a first click can request portrait even while the screen shows landscape.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
