/*
 * On each tab change, moves the pager to the tab's index and tells the dialer whether its tab
 * became active.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final SimpleMainActivity activity;
	
	MainTabChangeListener(SimpleMainActivity activity) {
      this.activity = activity;
    }
	
	public void onTabChanged(String tabId) {
		int position = activity.tabHost.getCurrentTab();
		
		activity.pager.setCurrentItem(position);
		
		Activity subActivity = activity.getLocalActivityManager().getActivity(tabId);
		
		// The dialer reference is refreshed when its tab is shown and kept afterwards, so moving
		// to another tab calls onTabDeactivated. While it is null nothing is called.
		if (subActivity instanceof DialerActivity) {
			activity.dialer = (DialerActivity)subActivity;
			activity.dialer.onTabActivated();
		}
		else if (activity.dialer != null)
			activity.dialer.onTabDeactivated();
	}
}
