/*
 * Opens the camera through activity.openCamera only while activity.firstRun is true;
 * MonitoredPreviewCallback clears that flag on its first frame, so later runs do nothing.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

/**
 * 摄像头回调开启Runnable类
 *
 */
class MonitoredCallbackRunnable implements Runnable {
	/** 视频界面活动类*/
	final MonitoredActivity activity;

	/**
	 * 构造函数
	 * @param secondcallactivity
	 */
	MonitoredCallbackRunnable(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void run() {
		Logger.debug("MONITORED", "callbackHelperRunnable");
		if (activity.firstRun) {
			activity.openCamera();
		}

	}

}
