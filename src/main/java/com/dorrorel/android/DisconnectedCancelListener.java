/*
 * Handles cancelling the disconnect dialog raised by a quit.function broadcast: it dismisses the
 * dialog, clicks the close button, and finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DisconnectedCancelListener implements DialogInterface.OnCancelListener {
    final MonitorBroadcastReceiver receiver;
    
    DisconnectedCancelListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
