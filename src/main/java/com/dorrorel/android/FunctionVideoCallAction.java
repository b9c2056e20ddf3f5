/*
 * Opens the video call UI. Inside a SimpleMainActivity parent it switches that parent to the
 * "VideoCall" tab; otherwise it launches DialerActivity as a separate screen.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class FunctionVideoCallAction implements Action {

    final NewSimpleFunctionActivity activity;

    FunctionVideoCallAction(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (activity.getParent() != null && activity.getParent() instanceof SimpleMainActivity) {
            ((SimpleMainActivity) activity.getParent()).selectTab("VideoCall");
        } else {
            Intent intent = new Intent(activity, DialerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            activity.startActivity(intent);
        }
    }
}
