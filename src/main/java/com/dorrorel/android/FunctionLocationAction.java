/*
 * Opens the location screen without any connection check, unlike the call actions that gate on
 * globalData.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class FunctionLocationAction implements Action {

    final NewSimpleFunctionActivity activity;

    FunctionLocationAction(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Intent intent1 = new Intent(activity, LocationMainActivity.class);
        // CLEAR_TOP reuses an existing location screen, and NO_USER_ACTION suppresses the leave
        // hint.
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent1);
    }
}
