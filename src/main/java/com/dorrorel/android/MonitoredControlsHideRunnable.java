/*
 * Fades out the on-screen text, buttons and zoom controls; MonitoredControlsShowRunnable posts it
 * five seconds after the controls are shown.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class MonitoredControlsHideRunnable implements Runnable {
	final MonitoredActivity activity;

	MonitoredControlsHideRunnable(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void run() {
		final Animation fadeOut = AnimationUtils.loadAnimation(activity,
				R.anim.fade_out);

		// Views that are already GONE are skipped, so the fade-out animation does not replay on
		// hidden views.
		if (activity.textGroup.getVisibility() != View.GONE) {
			activity.textGroup.startAnimation(fadeOut);
			activity.textGroup.setVisibility(View.GONE);
		}
		if (activity.buttonGroup.getVisibility() != View.GONE) {
			activity.buttonGroup.startAnimation(fadeOut);
			activity.buttonGroup.setVisibility(View.GONE);
		}
		if ((activity.camera.isZoomSupported())
				&& activity.camera.getMaxZoom() > 1) {
			if (activity.zoomControls.getVisibility() != View.GONE) {
				activity.zoomControls.startAnimation(fadeOut);
				activity.zoomControls.setVisibility(View.GONE);
			}
		} else {
			// Without usable zoom, meaning zoom is unsupported or the maximum is 1 or less, the
			// zoom controls are hidden directly with no animation.
			activity.zoomControls.setVisibility(View.GONE);
		}
	}

}
