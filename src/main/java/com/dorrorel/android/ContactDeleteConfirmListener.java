/*
 * Removes the group for the stored number with the flag set to true. It is the counterpart of
 * ContactDeleteCancelListener, which passes false for the same number.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ContactDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final NewContactListActivity activity;
	private final String number;
	
	ContactDeleteConfirmListener(NewContactListActivity activity, String number)
	{
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.removeGroup(number, true);
		
	}

}
