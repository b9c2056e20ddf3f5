/*
 * Starts a monitoring session on a worker thread. It marks the status as MONITORPREPARE, and for a
 * mobile number with no cached mapping it asks the service to map it, blocking on the shared flags
 * array until woken. If nothing is found it resets the status to NORMAL and broadcasts not-found.
 * Otherwise it schedules the network check and calls Monitoring.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

class MonitorStartThread extends Thread {
    final ActionReceiver holder;
    private final String meetingNumber;
    private final int mode;
    private final String password;

    MonitorStartThread(ActionReceiver actionReceiver, String str, String str2, int i) {
        this.holder = actionReceiver;
        this.meetingNumber = str;
        this.password = str2;
        this.mode = i;
    }

    @Override
    public void run() {
        this.holder.service.appData.connectionStatus = CallState.MONITORPREPARE;
        String resolveNumber = this.meetingNumber;
        // Only numbers that pass isMobileNumber are looked up; any other number goes straight to
        // Monitoring.
        if (StringUtils.isMobileNumber(resolveNumber)) {
            String lookup = NameResolver.lookup(this.holder.service, resolveNumber);
            if (lookup == null) {
                // While another lookup has stopping set, this pauses 500 ms once and then proceeds
                // anyway.
                if (this.holder.service.appData.stopping) {
                    try {
                        sleep(500l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (this.holder.service.flags == null) {
                    this.holder.service.flags = new boolean[2];
                }
                // The array's monitor is held from StMapNum until wait releases it, so a notify
                // cannot come before this thread is waiting.
                synchronized (this.holder.service.flags) {
                    this.holder.service.appData.stopping = true;
                    this.holder.service.StMapNum(resolveNumber);
                    try {
                        this.holder.service.flags.wait();
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                // Either flag being true counts as a mapping found.
                boolean found = this.holder.service.flags[0];
                boolean foundExtra = this.holder.service.flags[1];
                this.holder.service.flags = null;
                if (foundExtra || found) {
                    NameResolver.save(this.holder.service, this.holder.service.GetMapNum(), resolveNumber);
                    this.holder.service.appData.stopping = false;
                } else {
                    this.holder.service.appData.connectionStatus = CallState.NORMAL;
                    this.holder.service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.dial.mobile.notfound"));
                    return;
                }
            }
        }
        // The network check is queued on the service handler to run 20,000 ms later, before
        // Monitoring is called.
        this.holder.service.handler.postDelayed(this.holder.service.networkCheckTask, 20000);
        // Monitoring receives meetingNumber itself, so neither a cached nor a newly saved mapping
        // changes the number used here.
        this.holder.service.Monitoring(this.meetingNumber, this.password, this.mode);
    }
}
