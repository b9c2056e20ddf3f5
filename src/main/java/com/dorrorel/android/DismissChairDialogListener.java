/*
 * Dialog button handler for the chair screen that only dismisses the dialog and leaves the
 * activity open.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissChairDialogListener implements DialogInterface.OnClickListener {
	final GroupConferenceChairActivity owner;


	DismissChairDialogListener(GroupConferenceChairActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
