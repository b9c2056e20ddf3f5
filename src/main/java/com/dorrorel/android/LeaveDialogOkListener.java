/*
 * Handles OK on the dialog shown after a chairmanisleave broadcast; it dismisses the dialog,
 * clicks the close button, and then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LeaveDialogOkListener implements DialogInterface.OnClickListener {
    final MonitorBroadcastReceiver receiver;
    
    LeaveDialogOkListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
