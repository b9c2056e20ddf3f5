/*
 * The OK handler of a confirmation dialog, which passes the stored group number on to the
 * activity's confirmDeleteGroupWithContacts step. The number is fixed when the listener is built.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ContactActionOkListener implements DialogInterface.OnClickListener
{
	final NewContactListActivity activity;
	private final String number;
	
	ContactActionOkListener(NewContactListActivity activity, String number)
	{
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Asks next whether the group's contacts go too.
		this.activity.confirmDeleteGroupWithContacts(number);
	}

}
