/*
 * Joins an audio meeting on a background thread, first setting the state to AUDIOMEETING. A
 * mobile-number target is replaced by a cached mapping from NameResolver. If none is cached, the
 * service is asked to map the number and the thread blocks until woken. A failed mapping resets
 * the state to NORMAL, broadcasts a not-found intent and ends the thread; otherwise the mapping is
 * cached and AudioMeetingParticipateLogin is called.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

class AudioMeetingJoinThread extends Thread {
    final ActionReceiver receiver;
    private final String target;
    private final String password;

    AudioMeetingJoinThread(ActionReceiver receiver, String target, String password) {
        this.receiver = receiver;
        this.target = target;
        this.password = password;
    }

    public void run() {
        receiver.service.appData.connectionStatus = CallState.AUDIOMEETING;
        String ip = target;
        if (StringUtils.isMobileNumber(ip)) {
            ip = NameResolver.getMappedNumber(receiver.service, ip);
            if (ip == null) {
                // If another mapping is marked in progress, this waits half a second once before
                // starting its own request.
                if (receiver.service.appData.mappingNumber) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The flags array is created on demand with one slot, and slot 0 is read below as
                // the found result.
                if (receiver.service.flags == null) {
                    receiver.service.flags = new boolean[1];
                }
                // wait() releases this array's monitor and returns once notified on the same array
                // or interrupted; an interrupt is only printed.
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
                // Set back to null so the next mapping request allocates a new array.
                receiver.service.flags = null;
                if (!found) {
                    receiver.service.appData.connectionStatus = CallState.NORMAL;
                    receiver.service.sendBroadcast(new Intent("com.dorrorel.android.msg.dial.mobile.notfound"));
                    return;
                }
                ip = receiver.service.GetMapNum();
                NameResolver.saveMappedNumber(receiver.service, ip, target);
            }
        }
        // Passes 0 when muted and 1 otherwise, with a last argument of 1.
        receiver.service.AudioMeetingParticipateLogin(ip, password, receiver.service.appData.audioMeetingMuted ? 0 : 1, 1);
    }
}
