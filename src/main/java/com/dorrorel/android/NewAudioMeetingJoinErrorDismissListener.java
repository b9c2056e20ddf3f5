/*
 * Error dialog button handler that only dismisses the dialog; the join activity it holds is not
 * used, so the join screen stays open.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NewAudioMeetingJoinErrorDismissListener implements
		DialogInterface.OnClickListener {
	final NewAudioMeetingJoinActivity activity;

	NewAudioMeetingJoinErrorDismissListener(NewAudioMeetingJoinActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
