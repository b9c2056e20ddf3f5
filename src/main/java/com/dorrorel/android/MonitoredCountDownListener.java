/*
 * Ends the session by clicking the close button when the countdown view runs out; ticks are
 * ignored. MonitoredEventReceiver cancels this countdown on an end, hangup or av.connect
 * broadcast, so it fires only if none of these arrives first.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CountDownListener;
import com.dorrorel.android.util.CountDownView;

/**
 * 计时数据监听器类
 *
 */
class MonitoredCountDownListener implements CountDownListener {
	/** MonitoredActivity类*/
	final MonitoredActivity activity;

	/** 构造函数
	 * @param monitoredactivity
	 */
	MonitoredCountDownListener(MonitoredActivity monitoredactivity) {
		activity = monitoredactivity;
	}

	/**实现CountDownListener的成员方法
	 *
	 * @param countdownview
	 */
	@Override
	public void onFinish(CountDownView countdownview) {
		activity.closeButton.performClick();
	}

	/**实现CountDownListener的成员方法
	 *
	 * @param countdownview
	 * @param l
	 */
	@Override
	public void onTick(CountDownView countdownview, long l) {
	}
}
