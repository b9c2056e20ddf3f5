/*
 * When the connection-failure dialog is cancelled, this dismisses it and finishes the conference
 * main activity held by the receiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ConnectFailCancelListener implements DialogInterface.OnCancelListener
{
	final MainActionReceiver owner;
	
	ConnectFailCancelListener(MainActionReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		this.owner.activity.finish();
	}

}
