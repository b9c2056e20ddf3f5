/*
 * The OK button of the connection-failure dialog dismisses it and finishes the receiver's
 * conference main activity, the same as cancelling does.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ConnectFailOkListener implements DialogInterface.OnClickListener
{
	final MainActionReceiver owner;
	
	ConnectFailOkListener(MainActionReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.owner.activity.finish();
	}

}
