/*
 * Joins an audio meeting by number on a background thread. It first marks the state AUDIOMEETING,
 * then resolves a non-empty number through NameResolver. On a miss it passes the number to
 * StMapNum and waits on the shared flags array until the service notifies it. flags[0] then
 * decides the outcome: false restores NORMAL and broadcasts dial.mobile.notfound, and true takes
 * GetMapNum's number and saves it. The resolved number, or the original one when it is empty, goes
 * to AudioMeetingParticipateLogin.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

class GroupAudioJoinThread extends Thread {
    final ActionReceiver holder;
    private final String meetingNumber;
    private final String password;

    GroupAudioJoinThread(ActionReceiver holder, String str, String str2) {
        this.holder = holder;
        this.meetingNumber = str;
        this.password = str2;
    }

    @Override
    public void run() {
        int i = 0;
        this.holder.service.appData.connectionStatus = CallState.AUDIOMEETING;
        String resolveNumber = meetingNumber;
        if (StringUtils.isNotEmpty(this.meetingNumber)) {
            resolveNumber = NameResolver.lookup(this.holder.service, resolveNumber);
            if (resolveNumber == null) {
                // While an earlier lookup is still marked stopping, it waits half a second first;
                // an interrupt there is only printed.
                if (this.holder.service.appData.stopping) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The array is both the lock and the result slot; it is created only when absent.
                if (this.holder.service.flags == null) {
                    this.holder.service.flags = new boolean[1];
                }
                synchronized (this.holder.service.flags) {
                    this.holder.service.appData.stopping = true;
                    this.holder.service.StMapNum(meetingNumber);
                    try {
                        // wait() releases the lock so the service can enter, set flags[0] and
                        // notify on this same array.
                        this.holder.service.flags.wait();
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                    }
                }
                boolean z = this.holder.service.flags[0];
                // Cleared so that the next miss creates a fresh array.
                this.holder.service.flags = null;
                if (!z) {
                    this.holder.service.appData.connectionStatus = CallState.NORMAL;
                    this.holder.service.sendBroadcast(new Intent("com.dorrorel.android.msg.dial.mobile.notfound"));
                    return;
                }
                resolveNumber = this.holder.service.GetMapNum();
                NameResolver.save(this.holder.service, resolveNumber, this.meetingNumber);
            }
        }
        // The third argument is 1 when the call was not answered and i, which is 0, when it was.
        this.holder.service.AudioMeetingParticipateLogin(resolveNumber, this.password, !this.holder.service.appData.answered ? 1 : i, 2);
    }
}
