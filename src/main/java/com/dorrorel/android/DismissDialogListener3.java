package com.dorrorel.android;

import android.content.DialogInterface;

class DismissDialogListener3 implements
		DialogInterface.OnClickListener {
	final NewAudioMeetingJoinActivity activity;

	DismissDialogListener3(NewAudioMeetingJoinActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
