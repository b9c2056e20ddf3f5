/*
 * Handles cancelling the dialog shown when a setband reply carries its failure code: the dialog is
 * dismissed, the close button clicked, and the activity finished.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class BandFailedCancelListener implements DialogInterface.OnCancelListener {
    final MonitorBroadcastReceiver receiver;
    
    BandFailedCancelListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // Clicking the close button runs whatever click handler it has before finish ends the
        // activity.
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
