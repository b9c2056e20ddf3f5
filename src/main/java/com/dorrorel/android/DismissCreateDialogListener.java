/*
 * Dialog button handler for the create screen that only dismisses the dialog and leaves the
 * activity open.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissCreateDialogListener implements DialogInterface.OnClickListener {
	final GroupCallCreateActivity owner;


	DismissCreateDialogListener(GroupCallCreateActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
