/*
 * Opens the monitor screen directly; no login or network state is checked before launching.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class FunctionMonitorAction implements Action {

    final NewSimpleFunctionActivity activity;

    FunctionMonitorAction(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Intent intent5 = new Intent(activity, NewMonitorMainActivity.class);
        // The flags bring an existing monitor screen forward and suppress the leave-hint callback.
        intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent5);
    }
}
