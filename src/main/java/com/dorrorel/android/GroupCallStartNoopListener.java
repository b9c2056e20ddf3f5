/*
 * Handles a dialog button click with no action, so pressing the button only closes the dialog; it
 * keeps a reference to the listener that created it.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class GroupCallStartNoopListener implements DialogInterface.OnClickListener 
{
	final GroupCallAudioInfoStartListener owner;
	GroupCallStartNoopListener (GroupCallAudioInfoStartListener owner)
	{
		this.owner=owner;
	}
	 public void onClick(DialogInterface dialog, int which){}
}
