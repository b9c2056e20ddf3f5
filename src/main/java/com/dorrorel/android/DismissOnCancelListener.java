package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Class implementing interface DialogInterface.OnCancelListener. It is used to
 * dismiss dialog on cancel.
 * 
 */
class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    
    final MonitorActivity activity;
    
    DismissOnCancelListener(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the dialog is dismissed; the monitor activity stays open.
        dialog.dismiss();
    }
}
