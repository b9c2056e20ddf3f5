/*
 * Handles only the room info action: it stores the "Info" string array on the start screen and
 * copies its first two entries into the title and monitor password inputs.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Fills the title and password fields from room info.
 */
public class MulticastStartRoomInfoReceiver extends BroadcastReceiver {
	final MulticastStartActivity activity;

	public MulticastStartRoomInfoReceiver(MulticastStartActivity a) {
		super();
		this.activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		// Any other action is ignored, so registering this receiver for more actions changes
		// nothing.
		if (action.equals("com.dorrorel.android.msg.Office.roominfo")) {
			// "Info" is read as [0] title and [1] password, so it needs at least two entries.
			activity.parentValues = extras.getStringArray("Info");
			// A missing "Info" leaves parentValues null and both fields untouched.
			if (activity.parentValues != null) {
				activity.titleInput.setText(activity.parentValues[0]);
				activity.monitorPwdInput.setText(activity.parentValues[1]);
			}
		}
	}
}
