package com.dorrorel.android;

import android.content.DialogInterface;

class AudioMeetingConnectFailedCancelListener implements DialogInterface.OnCancelListener {
	final MainActivityReceiver2 owner;

	AudioMeetingConnectFailedCancelListener(MainActivityReceiver2 owner2) {
		owner = owner2;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
