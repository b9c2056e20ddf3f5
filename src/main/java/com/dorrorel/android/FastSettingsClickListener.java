/*
 * Settings button of the quick multicast dialog: opens the settings screen, CLEAR_TOP removing any
 * screens above an existing instance and NO_USER_ACTION suppressing the current screen's
 * user-leave hint.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class FastSettingsClickListener implements DialogInterface.OnClickListener {
	final FastMulticastClickListener owner;

	FastSettingsClickListener(FastMulticastClickListener fastMulticastClickListener) {
		owner = fastMulticastClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.startActivity(new Intent(
				owner.activity, FastMulticastSettingsActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
