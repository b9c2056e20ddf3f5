/*
 * Confirming the quit dialog dismisses it and finishes the main activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MainQuitOkListener implements DialogInterface.OnClickListener{
	MainQuitOkListener(AudioMeetingMainBroadcastReceiver owner)
	{
		this.owner=owner;
	}
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		owner.mAct.finish();
	}
	final AudioMeetingMainBroadcastReceiver owner;
	
}
