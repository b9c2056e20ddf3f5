package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Class implementing interface DialogInterface.OnClickListener. It is used to
 * dismiss dialog on click dialog button.
 * 
 */
class DismissOnClickListener implements DialogInterface.OnClickListener {
    
    final MonitorActivity activity;
    
    DismissOnClickListener(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog button just dismisses the dialog; nothing else in the monitor changes.
        dialog.dismiss();
    }
}
