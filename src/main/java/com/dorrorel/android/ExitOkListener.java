/*
 * OK handler for the audio meeting's exit prompt.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * OK on the audio meeting's exit prompt: leaves the meeting through the end button.
 */
class ExitOkListener implements DialogInterface.OnClickListener {
	final AudioMeetingActivity activity;

	ExitOkListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// performClick runs the end button's own listener, so leaving here follows the same path
		// as tapping end.
		activity.endImageView.performClick();
	}
}
