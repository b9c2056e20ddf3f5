/*
 * Dialog button handler that keeps a LocationToggleListener as parentListener; its click reads
 * neither that listener nor which button was pressed.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LocationStopMonitorDismissListener implements DialogInterface.OnClickListener
{
	final LocationToggleListener parentListener;
	
	LocationStopMonitorDismissListener(LocationToggleListener parent)
	{
		parentListener = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only closes the dialog; no broadcast is sent, so monitoring stays on.
		dialog.dismiss();
	}
}
