/*
 * Handles OK on the monitor-closed dialog raised by Monitor.end; the dialog is dismissed, the
 * close button clicked, then the activity finished.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class EndDialogOkListener implements DialogInterface.OnClickListener {
    final MonitorBroadcastReceiver receiver;
    
    EndDialogOkListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
