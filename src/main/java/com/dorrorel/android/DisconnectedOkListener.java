/*
 * Handles OK on the disconnect dialog from a quit.function broadcast, dismissing it, then clicking
 * the close button and finishing the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DisconnectedOkListener implements DialogInterface.OnClickListener {
    final MonitorBroadcastReceiver receiver;
    
    DisconnectedOkListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
