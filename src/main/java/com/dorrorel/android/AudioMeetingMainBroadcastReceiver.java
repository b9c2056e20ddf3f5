/*
 * Routes the app's broadcasts to the audio meeting main screen by their action string. Locale and
 * title changes refresh the UI. Room info stores the server list. A network check refreshes the
 * status. Quit and connect-fail open an alert. Both alerts share mAct.alertDialog, so only one
 * shows at a time, and another such broadcast while one is showing is dropped.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class AudioMeetingMainBroadcastReceiver extends BroadcastReceiver {

	AudioMeetingMainBroadcastReceiver(AudioMeetingMainActivity act) {
		mAct=act;
	}

	public void onReceive(Context context, Intent intent)
	{
		// Actions that match none of the branches fall through and are ignored.
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.locale")) {
			//语言设置改变
			int tab = mAct.tabHost.getCurrentTab();
			mAct.setupTabs();
			mAct.tabHost.setCurrentTab(tab);
		} else if (action.equals("com.dorrorel.android.msg.title.update")) {
			//更新标题
			if (mAct.globalData.networkState == Account.NONE)
			{
				mAct.setTitle(R.string.app_name);
			} 
			else 
			{
				mAct.setTitle(mAct.getString(R.string.label, StringUtils.format(mAct.globalData.networkState.number)));
			}
		} else if (action.equals("com.dorrorel.android.msg.audiomeeting.roominfo.ready")) {
			//接收到音频会议服务器信息准备就绪的通知
			mAct.serverList = intent.getStringArrayExtra("AudioMeetingInfo");
		} else if (action.equals("com.dorrorel.android.msg.check.network")) {
			mAct.refreshNetworkStatus();
		} else if (action.equals ("com.dorrorel.android.msg.quit.function")) {
			//显示关闭
			if (mAct.alertDialog == null || !mAct.alertDialog.isShowing())
			{
				// The cancel and OK listeners get this receiver and reach the activity through
				// mAct.
				mAct.alertDialog = new AlertDialog.Builder(mAct)
					.setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.NotificationTitleDisconnected)
					.setOnCancelListener(new MainCancelListener(this))
					.setPositiveButton(R.string.DialogButtonOK, new MainQuitOkListener(this))
					.show();
			}
		} 
		else if(action.equals("com.dorrorel.android.msg.audiomeeting.connect.fail"))
		{
			if (mAct.alertDialog == null || !mAct.alertDialog.isShowing())
			{
			mAct.alertDialog = new AlertDialog.Builder(mAct)
				.setTitle(R.string.DialogTitleInfo)
				.setMessage(R.string.DialogMessageAvConnectFailed)
				.setOnCancelListener(new MainConnectFailCancelListener(this))
				.setPositiveButton(R.string.DialogButtonOK, new MainConnectFailOkListener(this))
				.show();	
			}
		}

	}
	final AudioMeetingMainActivity mAct;
};
