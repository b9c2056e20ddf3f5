/*
 * Removes the group for the stored number with the flag set to false. It is the counterpart of
 * ContactDeleteConfirmListener, which passes true for the same number.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ContactDeleteCancelListener implements DialogInterface.OnClickListener
{
	final NewContactListActivity activity;
	private final String number;
	
	ContactDeleteCancelListener(NewContactListActivity activity, String number)
	{
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.removeGroup(number, false);
	}

}
