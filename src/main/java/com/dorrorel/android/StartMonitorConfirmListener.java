/*
 * Yes handler of the stop-monitoring prompt. It closes the dialog and broadcasts the shared toggle
 * intent with isOpen_loc set to false.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class StartMonitorConfirmListener implements DialogInterface.OnClickListener
{
	private final Intent intent;
	final LocationToggleListener parentListener;
	
	StartMonitorConfirmListener(LocationToggleListener parent, Intent i)
	{
		parentListener = parent;
		intent = i;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		intent.putExtra("isOpen_loc", false);
		parentListener.activity.sendBroadcast(intent);
	}
}
