package com.dorrorel.android;

import android.content.DialogInterface;

class DisconnectOkListener2 implements DialogInterface.OnClickListener
{
	final MainActionReceiver owner;
	
	DisconnectOkListener2(MainActionReceiver owner)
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
