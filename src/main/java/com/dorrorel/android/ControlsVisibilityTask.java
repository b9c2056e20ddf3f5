/*
 * Shows or hides the monitor's on-screen controls according to the activity's connected flag, and
 * runs as a Runnable posted to the activity's handler. When not connected it hides the text group,
 * the snapshot and record buttons and the zoom controls at once. When connected it reveals them,
 * fading in the groups, and schedules refreshTask for five seconds later.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Class implementing interface Runnable. It is used to start a transparency
 * changing animation to show the text & button group and the distance adjusting
 * buttons.
 * 
 */
class ControlsVisibilityTask implements Runnable {
    
    final MonitorActivity activity;
    
    ControlsVisibilityTask(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Before connecting, views are hidden with no animation, and the buttonGroup is left as it
        // is.
        if (!activity.connected) {
            if (activity.textGroup.getVisibility() != View.GONE) {
                activity.textGroup.setVisibility(View.GONE);
            }
            
            if (activity.snapshotButton.getVisibility() != View.GONE) {
                activity.snapshotButton.setVisibility(View.GONE);
            }

            if (activity.recordButton.getVisibility() != View.GONE) {
                activity.recordButton.setVisibility(View.GONE);
            }
            
            if (activity.zoomControls.getVisibility() != View.GONE) {
                activity.zoomControls.setVisibility(View.GONE);
            }
        } else {
            if (activity.snapshotButton.getVisibility() != View.VISIBLE) {
                activity.snapshotButton.setVisibility(View.VISIBLE);
            }

            if (activity.recordButton.getVisibility() != View.VISIBLE) {
                activity.recordButton.setVisibility(View.VISIBLE);
            }

            // One Animation instance is shared by every view that fades in during this run; views
            // that are already visible are skipped, so they don't replay the fade.
            Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            if (activity.textGroup.getVisibility() != View.VISIBLE) {
                activity.textGroup.startAnimation(fadeIn);
                activity.textGroup.setVisibility(View.VISIBLE);
            }

            if (activity.buttonGroup.getVisibility() != View.VISIBLE) {
                activity.buttonGroup.startAnimation(fadeIn);
                activity.buttonGroup.setVisibility(View.VISIBLE);
            }
            
            // Zoom controls appear only when landscape is set, which the receiver takes from the
            // camera ability reply.
            if (activity.landscape && activity.zoomControls.getVisibility() != View.VISIBLE) {
                activity.zoomControls.startAnimation(fadeIn);
                activity.zoomControls.setVisibility(View.VISIBLE);
            }
            
            // Removing any pending refreshTask first means repeated runs leave one scheduled run,
            // 5000 ms after the latest call, instead of stacking several.
            activity.handler.removeCallbacks(activity.refreshTask);
            activity.handler.postDelayed(activity.refreshTask, 5000L);
        }
    }
}
