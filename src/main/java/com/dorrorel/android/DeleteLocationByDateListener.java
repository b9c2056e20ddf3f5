/*
 * Asks, by broadcast, for the stored location records of the activity's current date to be
 * deleted. MyLocationReceiver handles the feedback.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteLocationByDateListener implements
		DialogInterface.OnClickListener {
	final MyLocationActivity activity;

	DeleteLocationByDateListener(final MyLocationActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(
				"com.dorrorel.android.msg.del.baidusqlinfo");
		intent.putExtra("isDelAll", false);
		// The date comes from the activity's year, month and dayOfMonth fields as they are when
		// confirmed. It is not taken from the dialog.
		intent.putExtra("year", activity.year);
		intent.putExtra("month", activity.month);
		intent.putExtra("day", activity.dayOfMonth);
		activity.sendBroadcast(intent);
	}
}
