/*
 * Asks, by broadcast, for every stored location record to be deleted once the user confirms.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteAllLocationsListener implements
		DialogInterface.OnClickListener {
	final MyLocationActivity activity;

	DeleteAllLocationsListener(final MyLocationActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(final DialogInterface dialog,
			final int which) {
		final Intent intent = new Intent("com.dorrorel.android.msg.del.baidusqlinfo");
		// The by-date request uses the same action with this set to false. This flag is what tells
		// the two requests apart.
		intent.putExtra("isDelAll", true);
		activity.sendBroadcast(intent);
	}
}
