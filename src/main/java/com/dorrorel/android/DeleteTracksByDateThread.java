/*
 * Deletes the stored tracks for the calendar's day on a worker thread. It reports deleteDay's
 * result on the same feedback action as the delete-all thread, so a single receiver handles both.
 */
package com.dorrorel.android;

import android.content.Intent;

import java.util.Date;
import java.util.GregorianCalendar;

class DeleteTracksByDateThread extends Thread {
    private final GregorianCalendar calendar;
    final ActionReceiver holder;

    DeleteTracksByDateThread(ActionReceiver holder, GregorianCalendar calendar) {
        this.holder = holder;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        // The calendar is read when the thread runs, not when it is built, so any change the
        // caller makes to it before then takes effect.
        Date time = this.calendar.getTime();
        long deleteResult = this.holder.service.trackDatabase.deleteDay(this.holder.service.trackDatabase.getWritableDatabase(), time);
        Intent intent = new Intent("com.dorrorel.android.msg.del.baidusqlinfo.feedback");
        intent.putExtra("result", deleteResult);
        this.holder.service.sendBroadcast(intent);
    }
}
