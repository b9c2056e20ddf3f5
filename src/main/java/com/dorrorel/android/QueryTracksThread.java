/*
 * Reads the stored tracks for the calendar's day from the readable database on a worker thread and
 * broadcasts them as a parcelable list under the tracks extra.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

class QueryTracksThread extends Thread {
    private final GregorianCalendar calendar;
    final ActionReceiver holder;

    QueryTracksThread(ActionReceiver holder, GregorianCalendar calendar) {
        this.holder = holder;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        Date time = this.calendar.getTime();
        // The formatted date is used only for the log line; the query receives the Date itself.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Logger.log("INTERACTION", "date=" + simpleDateFormat.format(time));
        List queryTracks = this.holder.service.trackDatabase.queryDay(this.holder.service.trackDatabase.getReadableDatabase(), time);
        Intent intent = new Intent("com.dorrorel.android.msg.notice.baidulocinfo");
        // The cast assumes queryDay returns an ArrayList; any other List type would throw
        // ClassCastException here.
        intent.putParcelableArrayListExtra("tracks", (ArrayList) queryTracks);
        this.holder.service.sendBroadcast(intent);
    }
}
