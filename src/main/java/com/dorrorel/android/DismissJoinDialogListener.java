/*
 * Dialog button handler for the join screen that only dismisses the dialog and leaves the activity
 * open.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissJoinDialogListener implements DialogInterface.OnClickListener {
	final GroupConferenceJoinActivity owner;


	DismissJoinDialogListener(GroupConferenceJoinActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
