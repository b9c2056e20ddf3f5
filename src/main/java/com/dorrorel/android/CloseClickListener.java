package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Class implementing interface View.OnClickListener. It is used to send
 * broadcast to move the monitor camera closer.
 * 
 */
class CloseClickListener implements View.OnClickListener {
    
    final MonitorActivity activity;
    
    CloseClickListener(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View away) {
        // hideControlsTask is posted before the broadcast. The camera command is fire-and-forget,
        // and no reply is handled here.
        activity.handler.post(activity.hideControlsTask);
        Intent intent = new Intent("com.dorrorel.android.msg.monitor.control.closer");
        activity.sendBroadcast(intent);
    }
}
