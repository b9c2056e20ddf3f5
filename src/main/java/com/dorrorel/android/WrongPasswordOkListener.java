/*
 * Handles OK on the wrong-password dialog by dismissing it, then clicking the close button and
 * finishing the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class WrongPasswordOkListener implements DialogInterface.OnClickListener {
    final MonitorBroadcastReceiver receiver;
    
    WrongPasswordOkListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
