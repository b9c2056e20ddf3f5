/*
 * The cancel handler for a dialog on the conference join screen. It only dismisses the dialog and
 * changes no form state.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class JoinDialogCancelListener implements DialogInterface.OnClickListener
{
	final NewConferenceJoinActivity activity;
	
	JoinDialogCancelListener(NewConferenceJoinActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
