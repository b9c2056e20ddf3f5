/*
 * When its dialog is cancelled, dismisses it and finishes the main activity, ending the screen the
 * same way as the OK button.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MainConnectFailCancelListener implements DialogInterface.OnCancelListener {
	MainConnectFailCancelListener(AudioMeetingMainBroadcastReceiver owner)
	{
		this.owner=owner;
	}
	
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.mAct.finish();
	}

	final AudioMeetingMainBroadcastReceiver owner;
}
