/*
 * Feeds each touch to the view's own handler and then to the activity's onTouchEvent, returning
 * true so the rest of the gesture keeps arriving here.
 */
package com.dorrorel.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏监听器类
 *
 */
class MonitoredTouchListener implements View.OnTouchListener {
	/** MonitoredActivity 类*/
	final MonitoredActivity activity;

	
	/** 构造函数
	 * @param secondcallactivity
	 */
	MonitoredTouchListener(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		view.onTouchEvent(motionevent);
		activity.onTouchEvent(motionevent);
		return true;
	}
}
