package com.dorrorel.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Class implementing interface View.OnTouchListener. It is used to show/hide
 * control views on touch/double touch.
 * 
 */
class ViewTouchListener implements View.OnTouchListener {
    
    final MonitorActivity activity;
    
    ViewTouchListener(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event reaches both the view and the activity, in that order.
        view.onTouchEvent(event);
        activity.onTouchEvent(event);
        // Returning true consumes the event, so the rest of the gesture keeps arriving after DOWN.
        return true;
    }
}
