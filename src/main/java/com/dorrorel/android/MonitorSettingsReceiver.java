/*
 * Fills the settings screen from a settings query reply: the stored password goes into both the
 * password and confirmation boxes, and the Enable flag sets the checkbox.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 视频设置接收器类
 *
 */
public class MonitorSettingsReceiver extends BroadcastReceiver {
	/** 视频设置界面活动 */
	final MonitorSettingsActivity activity;

	
	/**
	 * 构造函数 
	 * @param activity
	 */
	public MonitorSettingsReceiver(MonitorSettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 接收视频设置查询回应
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();

		if (action.equals("com.dorrorel.android.msg.Monitor.settings.require.reply")) {
			activity.passwordEdit.setText(extras.getString("Password"));

			// Both boxes get the same value, so a freshly loaded password already matches its
			// confirmation.
			activity.confirmPasswordEdit.setText(extras.getString("Password"));
			activity.enableCheckBox.setChecked(extras.getBoolean("Enable"));
		}
	}
}
