/*
 * When the connect-failed dialog on the new main screen is cancelled, this dismisses it and
 * finishes that screen, with no hang-up step first.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AudioMeetingConnectFailedCancelListener implements DialogInterface.OnCancelListener {
	final NewAudioMeetingMainReceiver owner;

	AudioMeetingConnectFailedCancelListener(NewAudioMeetingMainReceiver owner2) {
		owner = owner2;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
