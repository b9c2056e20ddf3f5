/*
 * Checks on a worker thread whether the service's local file for a key exists and has content, and
 * answers by sending the given intent with a boolean isfile extra.
 */
package com.dorrorel.android;

import android.content.Intent;

import java.io.File;

class CheckFileThread extends Thread {
    private final Intent broadcast;
    private final String fileKey;
    final ActionReceiver holder;

    CheckFileThread(ActionReceiver holder, String str, Intent intent) {
        this.holder = holder;
        this.fileKey = str;
        this.broadcast = intent;
    }

    @Override
    public void run() {
        boolean fileExists = false;
        String localDbPath = this.holder.service.getLocalDbPath(this.fileKey);
        // A null path, a missing file and an empty file all report false, because File.length
        // returns 0 for a file that does not exist.
        if (localDbPath != null && new File(localDbPath).length() > 0) {
            fileExists = true;
        }
        this.broadcast.putExtra("isfile", fileExists);
        this.holder.service.sendBroadcast(this.broadcast);
    }
}
