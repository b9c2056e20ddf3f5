package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the mobile-not-found dialog dismisses it, presses the close button, then finishes the
 * activity.
 */
class MobileNotFoundCancelListener implements DialogInterface.OnCancelListener {
    final MonitorBroadcastReceiver receiver;
    
    MobileNotFoundCancelListener(MonitorBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.closeButton.performClick();
        receiver.activity.finish();
    }
}
