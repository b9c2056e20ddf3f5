/*
 * Joins a conference on a background thread, setting the state to CONFERENCE first. A
 * mobile-number target uses a cached mapping, or asks the service to map it and waits on the
 * shared flags array. The attempt ends with state NORMAL and a sticky not-found broadcast only
 * when both returned flags are false. Otherwise the mapped value is cached, mappingNumber is
 * cleared and IofficeParticipateLogin runs with a last argument of 1.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

class ConferenceJoinThread extends Thread {
    final ActionReceiver receiver;
    private final String target;
    private final String password;

    ConferenceJoinThread(ActionReceiver receiver, String target, String password) {
        this.receiver = receiver;
        this.target = target;
        this.password = password;
    }

    public void run() {
        receiver.service.appData.connectionStatus = CallState.CONFERENCE;
        String ip = target;
        if (StringUtils.isMobileNumber(ip)) {
            ip = NameResolver.getMappedNumber(receiver.service, ip);
            if (ip == null) {
                if (receiver.service.appData.mappingNumber) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Two slots: slot 0 is read as found and slot 1 as registered.
                if (receiver.service.flags == null) {
                    receiver.service.flags = new boolean[2];
                }
                synchronized (receiver.service.flags) {
                    receiver.service.appData.mappingNumber = true;
                    receiver.service.StMapNum(target);
                    try {
                        receiver.service.flags.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                boolean found = receiver.service.flags[0];
                boolean registered = receiver.service.flags[1];
                receiver.service.flags = null;
                // Either flag being true is enough to go on; for example, found false with
                // registered true still reads GetMapNum.
                if (!registered && !found) {
                    receiver.service.appData.connectionStatus = CallState.NORMAL;
                    // A sticky broadcast stays available to receivers registered after it was
                    // sent.
                    receiver.service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.dial.mobile.notfound"));
                    return;
                }
                ip = receiver.service.GetMapNum();
                NameResolver.saveMappedNumber(receiver.service, ip, target);
            }
            // Cleared for any mobile target, whether the mapping came from the cache or from the
            // service.
            receiver.service.appData.mappingNumber = false;
        }
        receiver.service.IofficeParticipateLogin(ip, password, receiver.service.appData.conferenceMuted ? 0 : 1, 1);
    }
}
