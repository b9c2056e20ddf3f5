/*
 * Keeps the multicast main activity in step with app broadcasts. It rebuilds tabs on a locale
 * change and sets the title from the account state. It stores room numbers and enables the third
 * tab when they arrive, and refreshes the title bar on a network check. On a quit broadcast it
 * shows a disconnect dialog, kept in activity.alertDialog, whose button or cancel finishes the
 * activity; only one is shown at a time.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class MulticastReceiver extends BroadcastReceiver {
	
	final NewMulticastMainActivity activity;

	MulticastReceiver(NewMulticastMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		//当locale更改的时候, tabhost需要刷新
    	if (action.equals("com.dorrorel.android.msg.locale")) {
            // The current tab is read before setupTabs so the same tab can be reselected after the
            // rebuild.
            int currentTab = activity.tabHost.getCurrentTab();
            activity.setupTabs();
            activity.tabHost.setCurrentTab(currentTab);			
		} else if (action.equals("com.dorrorel.android.msg.title.update")) {
            // Account.NONE, compared by reference, gives the app name. Any other state formats
            // R.string.label with its number passed through toInnerId.
            if (activity.globalData.networkState == Account.NONE) {
                activity.setTitle(R.string.app_name);
            } else {
                String title = activity.getString(R.string.label, StringUtils.toInnerId(activity.globalData.networkState.number));
                activity.setTitle(title);
            }
		} else if (action.equals("com.dorrorel.android.msg.Office.roominfo")) {
			// The room list goes into a static field and is overwritten on each broadcast, with
			// null when the "Info" extra is missing. In that case the third tab is left as it was.
			NewMulticastMainActivity.roomNumbers = intent.getStringArrayExtra("Info");
			if (null != NewMulticastMainActivity.roomNumbers) {
				//收到会议室信息后, 启用第三个标签
				activity.tabHost.getTabWidget().getChildTabViewAt(2).setEnabled(true);
			}
		} else if (action.equals("com.dorrorel.android.msg.check.network")) {
			activity.updateTitleBar();
		} else if (action.equals("com.dorrorel.android.msg.quit.function")) {
			if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
				// Both listeners receive this receiver and reach the activity through its activity
				// field, so either cancelling or pressing OK dismisses the dialog and finishes the
				// activity.
				activity.alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.DialogTitleInfo)
                    .setMessage(R.string.NotificationTitleDisconnected)
                    .setOnCancelListener(new DismissFinishCancelListener(this))
                    .setPositiveButton(R.string.DialogButtonOK, new DismissFinishClickListener(this))
                    .show();
			}
		} 		
	}
}
