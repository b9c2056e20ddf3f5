/*
 * Follows device rotation and applies it to the activity only when the snapped angle changes.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.OrientationEventListener;

/**传感器监听器类
 *
 */
class MonitoredOrientationListener extends OrientationEventListener {
	/** MonitoredActivity类 */
	final MonitoredActivity activity;

	/**
	 * 构造函数
	 * @param secondcallactivity
	 * @param context
	 */
	public MonitoredOrientationListener(MonitoredActivity secondcallactivity,
			Context context) {
		super(context);
		activity = secondcallactivity;
	}

	/**
	 * 方向改变传听器
	 */
	@Override
	public void onOrientationChanged(int orientation) {
		// ORIENTATION_UNKNOWN is skipped, and the current cameraOrientation is passed to
		// snapAngle. applyOrientation runs only when the result differs, so repeated events with
		// the same result cause no work.
		if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
			int snap = MonitoredActivity.snapAngle(orientation,
					activity.cameraOrientation);
			if (activity.cameraOrientation != snap) {
				activity.cameraOrientation = snap;
				activity.applyOrientation(snap);
			}
		}
	}
}
