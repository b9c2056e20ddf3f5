/*
 * Handles cancelling the monitor-closed dialog shown on Monitor.end while running and not
 * finishing: it dismisses, clicks close, and finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class EndDialogCancelListener implements DialogInterface.OnCancelListener {
    final MonitorBroadcastReceiver receiver;
    
    EndDialogCancelListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
