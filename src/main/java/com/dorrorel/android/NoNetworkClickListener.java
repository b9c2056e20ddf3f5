/*
 * Click handler that opens the network-unavailable screen from the monitor main activity.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NoNetworkClickListener implements View.OnClickListener {
	
	final NewMonitorMainActivity activity;

	NoNetworkClickListener(NewMonitorMainActivity activity) {
		this.activity = activity;
	}
    
    /**
    * 点击后打开网络不可用页面
    */
    @Override
    public void onClick(View v) {
		Intent intent = new Intent(activity, NetworkUnavailableActivity.class);
		// CLEAR_TOP returns to an existing network-unavailable screen in the task, and
		// NO_USER_ACTION keeps the monitor activity's onUserLeaveHint from firing.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent);
    }
}
