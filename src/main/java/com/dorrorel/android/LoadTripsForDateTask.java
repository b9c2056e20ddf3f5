/*
 * Runnable that loads the trips recorded on the activity's selected year, month and day from the
 * trip database into activity.trips, then notifies the activity's handler.
 */
package com.dorrorel.android;

import android.os.Message;

import java.util.Date;
import java.util.GregorianCalendar;

class LoadTripsForDateTask implements java.lang.Runnable{

	final OtherTripActivity activity;

	LoadTripsForDateTask(OtherTripActivity activity) {
		this.activity = activity;
	}

	public void run() {
		GregorianCalendar gCalendar = new GregorianCalendar(activity.year, activity.month, activity.day);
		Date record = gCalendar.getTime();
		activity.trips = activity.tripDb.queryDay(activity.tripDb.getReadableDatabase(), record);
		// 告诉主线程，已经更新好了
		Message msg = new Message();
		// Message 1 is the only case OtherTripHandler acts on: it closes the loading dialog and
		// picks the trip or empty view.
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

}
