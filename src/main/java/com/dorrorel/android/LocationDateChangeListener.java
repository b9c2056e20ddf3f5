/*
 * Reloads the location list whenever the user picks a day in the calendar.
 */
package com.dorrorel.android;

import android.widget.CalendarView;

class LocationDateChangeListener implements CalendarView.OnDateChangeListener {
	final MyLocationActivity activity;
	
	LocationDateChangeListener(final MyLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSelectedDayChange(final CalendarView view, final int year, final int month,
			final int dayOfMonth) {
		// CalendarView gives the month from 0 to 11. It is passed through unchanged, so
		// loadLocations gets the zero-based month.
		activity.loadLocations(year, month, dayOfMonth);
	}

}
