package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * OK on the mobile-not-found dialog dismisses it, presses the close button, then finishes the
 * activity.
 */
class MobileNotFoundOkListener implements DialogInterface.OnClickListener {
    final MonitorBroadcastReceiver receiver;
    
    MobileNotFoundOkListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
