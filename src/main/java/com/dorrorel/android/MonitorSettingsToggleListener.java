/*
 * Reacts to the enable switch on the settings screen. The checked state turns both password fields
 * fully on or off and shows or removes the OK button. It is then broadcast at once together with
 * the current password text.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

/**
 * 视频设置开关按钮监听器
 *
 */
class MonitorSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
	/**  视频设置界面活动类 */
	final MonitorSettingsActivity activity;

	/**
	 * 构造函数 
	 * @param activity
	 */
	MonitorSettingsToggleListener(MonitorSettingsActivity activity) {
		this.activity = activity;
	}
	
	/***
	 * 复选框状态改变
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton,
			boolean checked) {
		// Enabled, focusable, touch-focusable and cursor are set together, so a disabled field can
		// neither be edited nor take focus.
		activity.passwordEdit.setEnabled(checked);
		activity.passwordEdit.setFocusable(checked);
		activity.passwordEdit.setFocusableInTouchMode(checked);
		activity.passwordEdit.setCursorVisible(checked);
		activity.confirmPasswordEdit.setEnabled(checked);
		activity.confirmPasswordEdit.setFocusable(checked);
		activity.confirmPasswordEdit.setFocusableInTouchMode(checked);
		activity.confirmPasswordEdit.setCursorVisible(checked);

		if (checked) {
			activity.okButton.setVisibility(View.VISIBLE);
		} else {
			activity.okButton.setVisibility(View.GONE);
		}

		Intent settings = new Intent("com.dorrorel.android.msg.Monitor.settings");
		// setPackage limits delivery of the settings broadcast to receivers in this app's own
		// package.
		settings.setPackage(activity.getPackageName());
		settings.putExtra("Enable", checked);
		settings.putExtra("Password", activity.passwordEdit.getText().toString());
		activity.sendBroadcast(settings);
	}
}
