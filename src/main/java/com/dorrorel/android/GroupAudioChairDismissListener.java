/*
 * Only dismisses the dialog whose button was pressed; the chair activity stays open and no cancel
 * listener fires.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class GroupAudioChairDismissListener implements DialogInterface.OnClickListener
{
	final GroupAudioChairActivity activity;

	GroupAudioChairDismissListener(GroupAudioChairActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
