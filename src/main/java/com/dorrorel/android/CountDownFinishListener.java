package com.dorrorel.android;

import com.dorrorel.android.util.CountDownListener;
import com.dorrorel.android.util.CountDownView;

/**
 * Class implementing interface CountDownListener. It is used to close monitor
 * activity on timeout when CountDown ends.
 * 
 */
class CountDownFinishListener implements CountDownListener {
    
    final MonitorActivity activity;
    
    CountDownFinishListener(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFinish(CountDownView countDown) {
        // A timeout goes through the close button's click handling, the same path as a user
        // tapping it.
        activity.closeButton.performClick();
    }
    
    @Override
    public void onTick(CountDownView countDown, long milliseconds) {
    }
}
