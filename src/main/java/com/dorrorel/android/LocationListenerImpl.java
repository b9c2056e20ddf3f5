/*
 * Handles each location fix. It keeps the fix as lastTrack, stamped with the current local time,
 * and saves it to the track database on a new thread while the service is in its call window. It
 * stores the coordinates in settings and, when settings ask for it, broadcasts the track together
 * with the accuracy radius.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dorrorel.android.location.Track;
import com.dorrorel.android.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocationListenerImpl
        implements BDLocationListener {
    /**
     * Replaced on every fix and read later by TrackSaver on another thread, so the saver stores
     * whichever fix is newest when it runs.
     */
    Track lastTrack;
    final InteractionService service;

    public LocationListenerImpl(InteractionService service) {
        this.service = service;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Logger.log("Loc", "定位反馈");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        lastTrack = new Track(location.getLatitude(), location.getLongitude(), location.getAddrStr(), simpleDateFormat.format(new Date()));
        // Outside the call window fixes are not stored, though settings still receive their
        // coordinates.
        if (service.isInCallWindow()) {
            new Thread(new TrackSaver(this)).start();
        }
        service.settings.setLatitude(location.getLatitude());
        service.settings.setLongitude(location.getLongitude());
        if (service.settings.shouldSendLocation()) {
            Logger.log("Loc", "发送定位");
            Intent intent = new Intent("com.dorrorel.android.msg.send.baiduaddress");
            intent.putExtra("radius", location.getRadius());
            intent.putExtra("track", this.lastTrack);
            this.service.sendBroadcast(intent);
        }
    }
}
