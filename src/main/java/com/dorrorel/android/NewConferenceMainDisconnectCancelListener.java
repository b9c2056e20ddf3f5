/*
 * Cancel handler of the disconnect dialog raised by MainActionReceiver; it closes the dialog and
 * then the activity the receiver belongs to.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NewConferenceMainDisconnectCancelListener implements DialogInterface.OnCancelListener
{
	final MainActionReceiver owner;
	
	NewConferenceMainDisconnectCancelListener(MainActionReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// A back-cancel also finishes the activity, the same as OK.
		dialog.dismiss();
		this.owner.activity.finish();
	}

}
