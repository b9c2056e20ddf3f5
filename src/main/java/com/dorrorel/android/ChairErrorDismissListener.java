/*
 * Dismisses whichever dialog it is attached to, for any button. The owner activity is stored but
 * never read.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the error dialog of the conference chair screen.
 */
class ChairErrorDismissListener implements DialogInterface.OnClickListener {
	final ConferenceChairActivity owner;

	ChairErrorDismissListener(ConferenceChairActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
