/*
 * Cancel listener that only dismisses the dialog, leaving the session and activity running, unlike
 * the listeners built by MonitoredEventReceiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * 对话框被撤销监听器
 *
 */
class MonitoredCancelListener implements DialogInterface.OnCancelListener {
	/** 视频界面活动类*/
	final MonitoredActivity activity;

	/**
	 * 构造函数
	 * @param secondcallactivity
	 */
	MonitoredCancelListener(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
