/*
 * Dialog button reached from FastConferenceClickListener. It opens FastConferenceSettingsActivity
 * from that listener's activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class FastConferenceSettingsClickListener implements DialogInterface.OnClickListener
{
	final FastConferenceClickListener owner;

	FastConferenceSettingsClickListener(FastConferenceClickListener owner)
	{
		this.owner = owner;
	}

	/**
	 * CLEAR_TOP brings back a settings screen already in the task, clearing the activities above
	 * it, instead of stacking a second one.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Opens the settings screen; the positive button also closes this dialog.
		owner.activity.startActivity(new Intent(owner.activity, FastConferenceSettingsActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
