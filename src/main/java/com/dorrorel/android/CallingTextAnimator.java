package com.dorrorel.android;

/**
 *  根据{@code OutgoingCallActivity#dots}和{@code OutgoingCallActivity#dotCount}, 动态更新正在加载点的显示.
 */
class CallingTextAnimator implements Runnable {

	final OutgoingCallActivity activity;

	CallingTextAnimator(OutgoingCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// dotCount cycles from 0 to 6, so dots needs at least 6 characters. After six, the text
		// drops back to empty.
		String activeDots = new String(activity.dots, 0, activity.dotCount);
		activity.waitingView.setText(activeDots);
		activity.dotCount++;
		activity.dotCount = (activity.dotCount % 7);
		// Reposts itself every second until it is removed from handler12.
		activity.handler12.postDelayed(this, 1000);
	}
}
