/*
 * Selects the "VideoCall" tab and activates its dialer when that tab holds a DialerActivity.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.view.View;

class VideoCallTabClickListener implements View.OnClickListener {
	final SimpleMainActivity activity;
	
	VideoCallTabClickListener(SimpleMainActivity activity) {
      this.activity = activity;
    }
	
	 public void onClick(View v) {
     	activity.tabHost.setCurrentTabByTag("VideoCall");
         Activity subActivity = activity.getLocalActivityManager().getActivity("VideoCall");
         // Also called directly because TabHost fires no change event when the tab is already
         // current, so MainTabChangeListener would not activate the dialer then.
         if (subActivity instanceof DialerActivity)
         	((DialerActivity)subActivity).onTabActivated();
     }
}
