/*
 * Dialog button for the contact list that hands the stored number to the system dialer as a tel:
 * URI.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK button of the contact list's direct-call dialog: places the call through the phone network
 * (ACTION_CALL to the given number).
 */
class DirectCallClickListener implements DialogInterface.OnClickListener
{
	final NewContactListActivity activity;

	private final String number;

	DirectCallClickListener(NewContactListActivity activity, String number)
	{
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The number is appended as is, so "123" becomes tel:123. ACTION_CALL needs the CALL_PHONE
		// permission to place the call.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}
}
