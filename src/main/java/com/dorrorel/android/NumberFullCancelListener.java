/*
 * Handles cancelling the number.full dialog, which only non-chairman users see, by dismissing it,
 * clicking close and finishing.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NumberFullCancelListener implements DialogInterface.OnCancelListener {
    final MonitorBroadcastReceiver receiver;
    
    NumberFullCancelListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
