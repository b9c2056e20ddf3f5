/*
 * Handles cancelling the dialog shown on a chairman.nologin broadcast by dismissing it, clicking
 * close and finishing the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NoLoginCancelListener implements DialogInterface.OnCancelListener {
    final MonitorBroadcastReceiver receiver;
    
    NoLoginCancelListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
