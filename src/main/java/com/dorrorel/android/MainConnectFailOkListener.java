/*
 * Pressing OK dismisses the dialog and finishes the main activity, which leaves the screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MainConnectFailOkListener implements DialogInterface.OnClickListener {
	MainConnectFailOkListener(AudioMeetingMainBroadcastReceiver owner)
	{
		this.owner=owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.mAct.finish();
	}
	final AudioMeetingMainBroadcastReceiver owner;
}
