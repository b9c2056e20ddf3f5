/*
 * Handles cancelling the dialog shown after a chairmanisleave broadcast has shut the monitor down,
 * by dismissing it, clicking close and finishing the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LeaveDialogCancelListener implements DialogInterface.OnCancelListener {
    final MonitorBroadcastReceiver receiver;
    
    LeaveDialogCancelListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
