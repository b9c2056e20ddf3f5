/*
 * Writes into a static field of NewMulticastMainActivity, so the value outlives this screen until
 * that one reads it. Each broadcast replaces the whole array, and a missing "Info" extra stores
 * null.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the multicast room information (Office.roominfo, extra "Info") that arrives while the
 * join screen is open, where MulticastReceiver keeps it for the multicast main screen.
 */
class RoomInfoReceiver extends BroadcastReceiver {
	final MulticastJoinActivity activity;

	RoomInfoReceiver(MulticastJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions that reach this receiver are ignored.
		if ("com.dorrorel.android.msg.Office.roominfo".equals(intent.getAction())) {
			NewMulticastMainActivity.roomNumbers = intent.getStringArrayExtra("Info");
		}
	}
}
