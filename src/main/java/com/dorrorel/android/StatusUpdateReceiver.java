/*
 * Refreshes the send-file contact lists when a user status broadcast arrives. A state bundle taken
 * before the refresh is passed to loadContent so the earlier position can be restored.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class StatusUpdateReceiver extends BroadcastReceiver {

	final NewSendFileActivity activity;

	public StatusUpdateReceiver(NewSendFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		
		 // 用户状态改变
		if (action.equals("com.dorrorel.android.msg.status.update") 
				|| action.equals("com.dorrorel.android.msg.status.update.phone")) {

			// A "new" flag, false when absent, means users were added, so the listeners are set up
			// again. The bundle is taken before initListeners runs.
			if (intent.getBooleanExtra("new", false)) {
				 // 有新用户, 重新初始化列表
				Bundle contentBundle = activity.getStateBundle();
				activity.initListeners();
				activity.loadContent(contentBundle);
			} else {
				 // 先保存当前的Y, X坐标, 在显示相同的Y, X坐标
				Bundle contentBundle = activity.getStateBundle();
				if (activity.contactAdapter != null) {
					// The contact adapter is refreshed by running its filter with a null
					// constraint, and the phone adapter by notifyDataSetChanged. Either step is
					// skipped while that adapter is still null.
					activity.contactAdapter.getFilter().filter(null);
				} 
				if (activity.phoneAdapter != null) {
					activity.phoneAdapter.notifyDataSetChanged();
				} 
				
				if (activity.appData.statusItems != null 
						&& !activity.appData.statusItems.isEmpty()) {
				}
				// loadContent receives the bundle captured before the adapters were refreshed.
				activity.loadContent(contentBundle);
			}
		}
	}
}
