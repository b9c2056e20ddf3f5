package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Class implementing interface View.OnClickListener. It is used to send
 * broadcast to hang up the monitor.
 * 
 */
class HangupClickListener implements View.OnClickListener {
    
    final MonitorActivity activity;
    
    HangupClickListener(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.handler.post(activity.hideControlsTask);
        // Clearing running ends RenderThread's loop. With running false, a later Monitor.end only
        // cancels the countdown and shows no dialog.
        activity.finishing = true;
        activity.running = false;
        
        Intent intent = new Intent("com.dorrorel.android.msg.Monitor.hangup");
        activity.sendBroadcast(intent);
    }
}
