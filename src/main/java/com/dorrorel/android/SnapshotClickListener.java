/*
 * Handles taps on the snapshot button while monitoring: it posts hideControlsTask, logs the tap,
 * and starts a newly created SnapshotTask with no arguments.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.Logger;

/**
 * Class implentating interface OnClickListener. It is used to snapshot while
 * monitoring.
 * 
 */
class SnapshotClickListener implements View.OnClickListener {
    
    final MonitorActivity activity;
    
    SnapshotClickListener(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.handler.post(activity.hideControlsTask);

        Logger.log("MONITOR", "snapshot");
        SnapshotTask task = new SnapshotTask(activity);
        task.execute(new Void[0]);
    }
}
