package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Class implementing interface Runnable. It is used to start a transparency
 * changing animation to hide the text & button group and the distance adjusting
 * buttons.
 * 
 */
class ControlsFadeOutTask implements Runnable {
    
    final MonitorActivity activity;
    
    ControlsFadeOutTask(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // One loaded animation is shared by all three views.
        Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        
        // Each view is animated only if it is not already GONE, so repeated runs do not replay the
        // fade on hidden views.
        if (activity.textGroup.getVisibility() != View.GONE) {
            activity.textGroup.startAnimation(fadeOut);
            activity.textGroup.setVisibility(View.GONE);
        }

        if (activity.buttonGroup.getVisibility() != View.GONE) {
            activity.buttonGroup.startAnimation(fadeOut);
            activity.buttonGroup.setVisibility(View.GONE);
        }
        
        if (activity.zoomControls.getVisibility() != View.GONE) {
            activity.zoomControls.startAnimation(fadeOut);
            activity.zoomControls.setVisibility(View.GONE);
        }
    }
}
