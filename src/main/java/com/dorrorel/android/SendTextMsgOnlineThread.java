/*
 * Sends a text message on a worker thread, first making sure a non-empty number has a mapping.
 * With no cached mapping it asks the service through StMapNum and waits on the shared flags array.
 * If neither flag is set, it resets the status to NORMAL, reports through ReturnResult and
 * broadcasts not-found. Otherwise it saves the mapping and sends with SendTextMsgExten.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

class SendTextMsgOnlineThread extends Thread {
    final ActionReceiver holder;
    private final String message;
    private final String number;

    SendTextMsgOnlineThread(ActionReceiver actionReceiver, String str, String str2) {
        this.holder = actionReceiver;
        this.number = str;

        this.message = str2;
    }

    @Override
    public void run() {
        String resolveNumber = this.number;
        if (StringUtils.isNotEmpty(resolveNumber)) {
            String lookUp = NameResolver.lookup(this.holder.service, resolveNumber);
            if (lookUp == null) {
                // When another lookup has stopping set, this waits 500 ms once and then goes ahead
                // regardless.
                if (this.holder.service.appData.stopping) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (this.holder.service.flags == null) {
                    this.holder.service.flags = new boolean[2];
                }
                // The monitor is held from StMapNum until wait releases it, so a reply cannot be
                // missed in between.
                synchronized (this.holder.service.flags) {
                    this.holder.service.appData.stopping = true;
                    this.holder.service.StMapNum(resolveNumber);
                    try {
                        this.holder.service.flags.wait();
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                // Either flag being true lets the send go ahead.
                boolean found = this.holder.service.flags[0];
                boolean foundExtra = this.holder.service.flags[1];
                this.holder.service.flags = null;
                if (foundExtra || found) {
                    NameResolver.save(this.holder.service, this.holder.service.GetMapNum(), resolveNumber);
                    this.holder.service.appData.stopping = false;
                } else {
                    this.holder.service.appData.connectionStatus = CallState.NORMAL;
                    // The text is marked failed as the engine's 10001 marks it.
                    this.holder.service.ReturnResult(10001, 10);
                    this.holder.service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.dial.mobile.notfound"));
                    return;
                }
            }
        }
        // The text goes to this.number, not to a mapped value, so the lookup only decides whether
        // sending may happen. The arguments 1 and 0 differ from the 7 and 8 that SendTextMsgThread
        // passes.
        this.holder.service.SendTextMsgExten(this.number, this.message, 1, 0);
    }
}
