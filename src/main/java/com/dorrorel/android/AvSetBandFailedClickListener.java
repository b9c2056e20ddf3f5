/*
 * A dialog button for the band-setting failure alert. It dismisses the alert and finishes the call
 * screen held by the receiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the call screen after the audio/video connection failed.
 */
class AvSetBandFailedClickListener implements DialogInterface.OnClickListener {

	final OutgoingCallReceiver owner;

	AvSetBandFailedClickListener(OutgoingCallReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
