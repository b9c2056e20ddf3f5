/*
 * Broadcast receiver bound to a function screen. On a free-mode update it rebuilds the screen by
 * re-registering listeners and reloading content from the activity's state bundle. On a title
 * update it only refreshes the invite list adapter.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FunctionUpdateReceiver extends BroadcastReceiver{
    final NewSimpleFunctionActivity activity;
    public FunctionUpdateReceiver(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.dorrorel.android.msg.freemode.update")) {
            // The bundle is captured before initListeners runs and is then passed to loadContent.
            Bundle bundle = activity.getStateBundle();
            activity.initListeners();
            activity.loadContent(bundle);
        }else if (action.equals("com.dorrorel.android.msg.title.update")) {
            // The invite adapter may not exist yet, so the refresh is skipped while it is null.
            if (activity.inviteAdapter != null) {
                activity.inviteAdapter.notifyDataSetChanged();
            }
        }
    }
}
