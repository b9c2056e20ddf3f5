/*
 * When the dialog's button is pressed, it dismisses the dialog and finishes the activity held by
 * the owning NewAudioMeetingMainReceiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FinishOnConfirmListener implements
		DialogInterface.OnClickListener {
	final NewAudioMeetingMainReceiver owner;

	FinishOnConfirmListener(NewAudioMeetingMainReceiver owner2) {
		owner = owner2;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
