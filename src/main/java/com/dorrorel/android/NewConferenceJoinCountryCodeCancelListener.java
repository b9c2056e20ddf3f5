/*
 * Cancel button of the custom country code dialog in the conference join flow; it keeps the
 * callback that opened the dialog but does not use it.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NewConferenceJoinCountryCodeCancelListener implements DialogInterface.OnClickListener
{
	final NewConferenceJoinCountryCodeInputCallback owner;
	
	NewConferenceJoinCountryCodeCancelListener(NewConferenceJoinCountryCodeInputCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Leaves the mode and country code unchanged.
		dialog.dismiss();
	}

}
