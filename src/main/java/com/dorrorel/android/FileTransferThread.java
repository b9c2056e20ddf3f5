/*
 * Sends a file on a worker thread. It first starts either a trip send or a file send depending on
 * the connection status. It then checks that a non-empty number has a mapping: when NameResolver
 * has none, it asks the service through StMapNum and blocks on the service's shared flags array
 * until another thread notifies it. If no mapping is found, the status returns to NORMAL, any
 * pending file message is reset and a not-found sticky broadcast ends the run. Otherwise
 * FileTransfer is called, after a pause if the service is busy.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

import java.io.File;

class FileTransferThread extends Thread {
    final ActionReceiver holder;
    private final String fileName;
    private final String filePath;
    private final String number;
    /**
     * Lets only one thread of this class at a time create, wait on and clear the service's flags
     * array.
     */
    private static final Object LOOKUP_LOCK = new Object();


    FileTransferThread(ActionReceiver actionReceiver, String str, String str2, String str3) {
        this.holder = actionReceiver;
        this.number = str;
        this.filePath = str2;
        this.fileName = str3;
    }

    @Override
    public void run() {
        // In the TRIPFILE state a trip is started instead of a plain file send. Otherwise the size
        // is passed in whole kilobytes, so a 5,000-byte file gives 4.
        if (CallState.TRIPFILE == this.holder.service.appData.connectionStatus) {
            this.holder.service.startOtherSendTrip(this.number, true);
        } else {
            long length = new File(this.filePath).length();
            this.holder.service.startFileTransfer(this.number, this.filePath, length / 1024, true);
        }
        String resolveNumber = this.number;
        if (StringUtils.isNotEmpty(resolveNumber)) {
            String lookup = NameResolver.lookup(this.holder.service, resolveNumber);
            if (lookup == null) {
                // stopping is set while a lookup is running, so this pauses 500 ms once. It does
                // not loop until the flag clears.
                if (this.holder.service.appData.stopping) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                int flagSize = 2;
                boolean found;
                boolean foundExtra;
                synchronized (LOOKUP_LOCK) {
                    // The array is created on demand and set to null after use, so each lookup
                    // starts with a fresh pair of result flags.
                    if (this.holder.service.flags == null) {
                        this.holder.service.flags = new boolean[flagSize];
                    }
                    boolean[] lookupFlags = this.holder.service.flags;
                    synchronized (lookupFlags) {
                        // A notify on this array needs its monitor, and this thread holds it until
                        // wait releases it, so a reply cannot arrive unseen between StMapNum and
                        // wait.
                        this.holder.service.appData.stopping = true;
                        this.holder.service.StMapNum(this.number);
                        try {
                            lookupFlags.wait();
                        } catch (InterruptedException e3) {
                            e3.printStackTrace();
                        }
                    }
                    // Both flags are read after wait returns, and either one being true counts as
                    // success.
                    found = lookupFlags[0];
                    foundExtra = lookupFlags[1];
                    this.holder.service.flags = null;
                }
                if (foundExtra || found) {
                    // In this branch resolveNumber stays the original number, so the transfer
                    // below does not use GetMapNum's answer.
                    NameResolver.save(this.holder.service, this.holder.service.GetMapNum(), resolveNumber);
                    this.holder.service.appData.stopping = false;
                } else {
                    this.holder.service.appData.connectionStatus = CallState.NORMAL;
                    // On failure, a pending file record has its message status set to 0 and is
                    // dropped, and message lists are told to refresh before the not-found
                    // broadcast.
                    if (this.holder.service.appData.fileRecord != null) {
                        MessageStore.updateMessageStatus(this.holder.service, this.holder.service.appData.fileRecord.getId(), 0);
                        this.holder.service.appData.fileRecord = null;
                        this.holder.service.sendBroadcast(new Intent("com.dorrorel.android.msg.message.refresh"));
                    }
                    this.holder.service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.dial.mobile.notfound"));
                    return;
                }
            } else {
                // A cached mapping replaces the number used for the transfer.
                resolveNumber = lookup;
            }
        }
        // A busy service gets a single 500 ms pause, and the transfer goes ahead either way.
        if (this.holder.service.appData.busy) {
            try {
                sleep(500);
            } catch (InterruptedException e4) {
                e4.printStackTrace();
            }
        }
        // Arguments go as name, path, then resolved number, unlike the number-first order of the
        // start calls above.
        this.holder.service.FileTransfer(this.fileName, this.filePath, resolveNumber);
    }
}
