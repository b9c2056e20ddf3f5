/*
 * Hides the call screen's text group and second button group with the fade-out animation; it runs
 * through the activity's main handler.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Fades the title/time group and the side buttons out; a touch brings them back.
 */
class HideControlsTask implements Runnable {

	final PhonecallActivity activity;

	HideControlsTask(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Drops any queued copies of this task, since it can be posted again before it runs.
		activity.mainHandler.removeCallbacks(this);
		Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		// Groups that are already GONE are skipped, so a repeated run does not replay the
		// animation.
		if (activity.textGroup.getVisibility() != View.GONE) {
			activity.textGroup.startAnimation(fadeOut);
			activity.textGroup.setVisibility(View.GONE);
		}
		if (activity.buttonGroup2.getVisibility() != View.GONE) {
			activity.buttonGroup2.startAnimation(fadeOut);
			activity.buttonGroup2.setVisibility(View.GONE);
		}
	}
}
