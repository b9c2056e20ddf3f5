/*
 * Dialog button handler that closes the group-call create activity, reached through the save
 * listener that showed the dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final GroupCallCreateSaveListener owner;


	FinishDialogListener(GroupCallCreateSaveListener owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
