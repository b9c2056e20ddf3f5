/*
 * When its dialog is cancelled, for example by the back key, dismisses the dialog and finishes the
 * main activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnCancelListener{
	MainCancelListener(AudioMeetingMainBroadcastReceiver owner)
	{
		this.owner=owner;
	}
	public void onCancel(DialogInterface arg0) {
		arg0.dismiss();
		owner.mAct.finish();
	}
	final AudioMeetingMainBroadcastReceiver owner;
}
