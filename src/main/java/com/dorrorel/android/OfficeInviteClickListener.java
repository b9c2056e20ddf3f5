/*
 * When the dialog button is clicked, broadcasts Office.invite through the activity reached via the
 * owning AudioMeetingClickListener; the button index is ignored.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class OfficeInviteClickListener implements DialogInterface.OnClickListener {
	
	final AudioMeetingClickListener owner;

	OfficeInviteClickListener(AudioMeetingClickListener audiomeetingclicklistener) {
		owner = audiomeetingclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("com.dorrorel.android.msg.Office.invite");
		owner.activity.sendBroadcast(intent);
	}

}
