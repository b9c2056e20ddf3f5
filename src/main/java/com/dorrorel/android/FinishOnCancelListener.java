/*
 * When a dialog is cancelled, for example with Back, it dismisses the dialog and finishes the
 * activity held by the owning NewAudioMeetingMainReceiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	final NewAudioMeetingMainReceiver owner;

	FinishOnCancelListener(NewAudioMeetingMainReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
