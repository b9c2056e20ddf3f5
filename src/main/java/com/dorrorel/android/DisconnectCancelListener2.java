package com.dorrorel.android;

import android.content.DialogInterface;

class DisconnectCancelListener2 implements DialogInterface.OnCancelListener
{
	final MainActionReceiver owner;
	
	DisconnectCancelListener2(MainActionReceiver owner)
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
