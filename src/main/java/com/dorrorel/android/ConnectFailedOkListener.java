/*
 * Handles OK on the dialog shown for a failed av.connect result; dismissal comes first, then the
 * close-button click, then finish on the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ConnectFailedOkListener implements DialogInterface.OnClickListener {
    final MonitorBroadcastReceiver receiver;
    
    ConnectFailedOkListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
