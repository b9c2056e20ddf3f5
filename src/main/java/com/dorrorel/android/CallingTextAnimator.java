package com.dorrorel.android;

import android.os.Handler;
import android.widget.TextView;

/**
 *  根据{@code OutgoingCallActivity#dots}和{@code OutgoingCallActivity#dotCount}, 动态更新正在加载点的显示.
 */
class CallingTextAnimator implements Runnable {

	final NewOutgoingCallActivity activity;

	/**
	 * The old outgoing screen held these. NewOutgoingCallActivity shows waiting with its own
	 * animation and has no text view for the dots, so the animator keeps them and is given the
	 * view to write to.
	 */
	final char[] dots = { '.', '.', '.', '.', '.', '.' };
	int dotCount = 0;
	final TextView waitingView;
	final Handler handler12 = new Handler();

	CallingTextAnimator(NewOutgoingCallActivity activity, TextView waitingView) {
		this.activity = activity;
		this.waitingView = waitingView;
	}

	@Override
	public void run() {
		// dotCount cycles from 0 to 6, so dots needs at least 6 characters. After six, the text
		// drops back to empty.
		String activeDots = new String(dots, 0, dotCount);
		waitingView.setText(activeDots);
		dotCount++;
		dotCount = (dotCount % 7);
		// Reposts itself every second until it is removed from handler12.
		handler12.postDelayed(this, 1000);
	}
}
