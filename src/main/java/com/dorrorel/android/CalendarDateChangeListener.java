/*
 * Forwards each day picked in a CalendarView to the trip activity's showDate, passing year, month
 * and day unchanged; CalendarView counts months from zero.
 */
package com.dorrorel.android;

import android.widget.CalendarView;

/**
 *  选中的日期改变了
 */
class CalendarDateChangeListener implements android.widget.CalendarView.OnDateChangeListener{

    final OtherTripActivity activity;

    CalendarDateChangeListener(OtherTripActivity activity) {
        this.activity = activity;
    }

  
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		activity.showDate(year, month, dayOfMonth);
	}

 

}
