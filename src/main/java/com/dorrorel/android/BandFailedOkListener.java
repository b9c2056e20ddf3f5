/*
 * Handles the OK button of the dialog shown for a failed setband reply by dismissing it, clicking
 * the close button, then finishing the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class BandFailedOkListener implements DialogInterface.OnClickListener {
    final MonitorBroadcastReceiver receiver;
    
    BandFailedOkListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
