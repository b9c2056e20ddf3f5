/*
 * Starts monitoring with the saved profile the user tapped. The index which points into
 * activity.profiles, the list handed to the adapter when the dialog opened, and that entry's phone
 * and password go to startMonitor after a log line.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FastMulticastItemClickListener implements DialogInterface.OnClickListener {
	final FastMulticastClickListener owner;

	FastMulticastItemClickListener(final FastMulticastClickListener a) {
		owner = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.dorrorel.android.util.TargetAccount account = (com.dorrorel.android.util.TargetAccount) owner.activity.profiles
				.get(which);
		// The password is masked so it never reaches the log
		com.dorrorel.android.util.Logger.log("MULTICAST_JOIN",
				String.format("vidphone: %s, pwd: %s, camera: %d",
						account.getPhone(), "******",
						Integer.valueOf(account.getCountryCode())));
		owner.activity.startMonitor(account.getPhone(),
				account.getPassword());
	}
}
