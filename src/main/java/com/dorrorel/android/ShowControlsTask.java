/*
 * One fade animation is loaded per run and shared by both groups. Each group animates only when it
 * is not yet visible, so repeated runs do not restart the fade. Before the call connects, only the
 * title group appears and no hide is scheduled.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Fades the title/time group and the side buttons in; once connected, the controls fade out
 * again after 5 s without a touch.
 */
class ShowControlsTask implements Runnable {

	final PhonecallActivity activity;

	ShowControlsTask(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		if (activity.textGroup.getVisibility() != View.VISIBLE) {
			activity.textGroup.startAnimation(fadeIn);
			activity.textGroup.setVisibility(View.VISIBLE);
		}
		if (activity.callConnected) {
			if (activity.buttonGroup2.getVisibility() != View.VISIBLE) {
				activity.buttonGroup2.startAnimation(fadeIn);
				activity.buttonGroup2.setVisibility(View.VISIBLE);
			}
			// Removing before posting pushes the hide back on every run. Example: runs at 0 s and
			// 3 s give one hide at 8 s.
			activity.mainHandler.removeCallbacks(activity.hideControlsTask);
			activity.mainHandler.postDelayed(activity.hideControlsTask, 5000);
		}
	}
}
