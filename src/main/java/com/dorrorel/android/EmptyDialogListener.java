/*
 * Positive-button handler for the missing group-call notice; the click does nothing beyond the
 * dialog's own dismissal.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final StartConferenceListener owner;


	EmptyDialogListener(StartConferenceListener owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
