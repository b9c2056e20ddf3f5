/*
 * Joins a multicast session on a background thread, setting the state to MULTICAST up front. A
 * mobile-number target is resolved from the cache, or by asking the service and waiting on the
 * shared flags array. If both flags return false, the state goes back to NORMAL and a sticky
 * not-found broadcast ends the thread. Otherwise the mapping is cached and IofficeParticipateLogin
 * runs with the multicast mute flag and a last argument of 0.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

class MulticastJoinThread extends Thread {
    final ActionReceiver receiver;
    private final String number;
    private final String password;

    MulticastJoinThread(ActionReceiver receiver, String number, String password) {
        this.receiver = receiver;
        this.number = number;
        this.password = password;
    }

    public void run() {
        receiver.service.appData.connectionStatus = CallState.MULTICAST;

        String areCode = number;

        if (StringUtils.isMobileNumber(areCode)) {
            areCode = NameResolver.getMappedNumber(receiver.service, areCode);
            if (areCode == null) {
                // One half-second pause if another mapping is marked in progress.
                if (receiver.service.appData.mappingNumber) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (receiver.service.flags == null) {
                    // Slot 0 is read as found and slot 1 as registered.
                    receiver.service.flags = new boolean[2];
                }
                synchronized (receiver.service.flags) {
                    receiver.service.appData.mappingNumber = true;
                    receiver.service.StMapNum(number);
                    try {
                        receiver.service.flags.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                boolean found = receiver.service.flags[0];
                boolean registered = receiver.service.flags[1];
                // Set back to null so the next lookup allocates a new array.
                receiver.service.flags = null;
                if (!registered && !found) {
                    receiver.service.appData.connectionStatus = CallState.NORMAL;

                    receiver.service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.dial.mobile.notfound"));
                    return;
                }

                areCode = receiver.service.GetMapNum();
                NameResolver.saveMappedNumber(receiver.service, areCode, number);
                // Cleared only on this service-mapped path; a cache hit leaves mappingNumber as it
                // was.
                receiver.service.appData.mappingNumber = false;
            }
        }

        receiver.service.IofficeParticipateLogin(areCode,password,receiver.service.appData.multicastMuted?0:1,0);
    }
}
