/*
 * Handles cancelling the dialog shown when the av.connect result is its failure code, by
 * dismissing it, clicking the close button, and finishing the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ConnectFailedCancelListener implements DialogInterface.OnCancelListener {
    final MonitorBroadcastReceiver receiver;
    
    ConnectFailedCancelListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
