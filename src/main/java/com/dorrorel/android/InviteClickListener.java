/*
 * Dialog button that sends an office invite broadcast through the activity; the actual work
 * happens in whichever receiver handles that action.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class InviteClickListener implements DialogInterface.OnClickListener {
	final AudioMeetingClickListener owner;

	InviteClickListener(AudioMeetingClickListener x0) {
		owner = x0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent sendIntent = new Intent("com.dorrorel.android.msg.Office.invite");
		owner.activity.sendBroadcast(sendIntent);
	}
}
