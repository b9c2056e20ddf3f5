/*
 * Opens the fast audio meeting settings screen from the fast-conference dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class FastMonitorSettingsListener implements
		DialogInterface.OnClickListener {
	final FastConferClickListener owner;

	FastMonitorSettingsListener(FastConferClickListener owner2) {
		owner = owner2;
	}

	public void onClick(final DialogInterface arg0, final int arg1) {
		// CLEAR_TOP brings an existing settings screen forward and clears anything above it.
		// NO_USER_ACTION keeps the current activity from treating this switch as the user leaving.
		owner.activity.startActivity(new Intent(
				owner.activity, FastAudioMeetingSettingsActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
