/*
 * OK button of the disconnect dialog raised by MainActionReceiver; it pairs with
 * NewConferenceMainDisconnectCancelListener, so both ways out close the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NewConferenceMainDisconnectOkListener implements DialogInterface.OnClickListener
{
	final MainActionReceiver owner;
	
	NewConferenceMainDisconnectOkListener(MainActionReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Acknowledging the disconnect finishes the activity.
		dialog.dismiss();
		this.owner.activity.finish();
	}

}
