/*
 * Only dismisses the dialog whose button was pressed; the join activity stays open and no cancel
 * listener fires.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class GroupAudioJoinDismissListener implements DialogInterface.OnClickListener
{
	final GroupAudioJoinActivity activity;

	GroupAudioJoinDismissListener(GroupAudioJoinActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
