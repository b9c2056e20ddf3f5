/*
 * Keeps the monitor main activity's tabs and title in step with app broadcasts. A locale change
 * rebuilds the tabs but keeps the selected one. A title update shows the app name or a label built
 * from the account number, and a network check defers to updateTitleBar.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class MonitorMainReceiver extends BroadcastReceiver {
	
	final NewMonitorMainActivity activity;

	MonitorMainReceiver(NewMonitorMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		//当locale更改的时候, tabhost需要刷新
    	if (action.equals("com.dorrorel.android.msg.locale")) {
            // The index is read before setupTabs rebuilds the tabs, so the same tab can be
            // reselected afterward.
            int currentTab = activity.tabHost.getCurrentTab();
            activity.setupTabs();
            activity.tabHost.setCurrentTab(currentTab);			
		} else if (action.equals("com.dorrorel.android.msg.title.update")) {
            // networkState is compared to Account.NONE by reference. Any other state supplies the
            // number, which goes through toInnerId and into the R.string.label format.
            if (activity.globalData.networkState == Account.NONE) {
                activity.setTitle(R.string.app_name);
            } else {
                String title = activity.getString(R.string.label, StringUtils.toInnerId(activity.globalData.networkState.number));
                activity.setTitle(title);
            }
		} else if (action.equals("com.dorrorel.android.msg.check.network")) {
			activity.updateTitleBar();
		} 		
	}
}
