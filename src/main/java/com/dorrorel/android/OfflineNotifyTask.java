/*
 * Timer task that logs and broadcasts the other-trip offline action when it fires;
 * OtherSendReceiver answers that action with a no-response dialog.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Logger;

import java.util.TimerTask;

/**
 *  离线通知
 */
class OfflineNotifyTask extends TimerTask {
    final OtherSendTripActivity activity;

    OfflineNotifyTask(OtherSendTripActivity activity) {
    	this.activity = activity;
    }

    public void run() {
    	Logger.log("loc", "执行定时器任务");
        Intent intent = new Intent("com.dorrorel.android.msg.othertrip.offline");
        activity.sendBroadcast(intent);
    }
}
