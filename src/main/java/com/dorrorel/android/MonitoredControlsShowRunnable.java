/*
 * Shows the on-screen controls with a fade-in once video is ready and schedules them to hide
 * again. Before that point it keeps the text, zoom controls and record button hidden.
 * MonitoredEventReceiver posts it after a successful connect, and the hangup and zoom click
 * listeners post it on each click.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class MonitoredControlsShowRunnable implements Runnable {
	final MonitoredActivity activity;

	MonitoredControlsShowRunnable(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void run() {
		// Until a successful connect sets previewReady, buttonGroup is left as it is.
		if (!activity.previewReady) {
			if (activity.textGroup.getVisibility() != View.GONE) {
				activity.textGroup.setVisibility(View.GONE);
			}
			if (activity.zoomControls.getVisibility() != View.GONE) {
				activity.zoomControls.setVisibility(View.GONE);
			}
			if (activity.recordButton.getVisibility() != View.GONE) {
				activity.recordButton.setVisibility(View.GONE);
			}
		} else {
			if (activity.recordButton.getVisibility() != View.VISIBLE) {
				activity.recordButton.setVisibility(View.VISIBLE);
			}

			final Animation fadeIn = AnimationUtils.loadAnimation(activity,
					R.anim.fade_in);

			if (activity.textGroup.getVisibility() != View.VISIBLE) {
				activity.textGroup.startAnimation(fadeIn);
				activity.textGroup.setVisibility(View.VISIBLE);
			}

			if (activity.buttonGroup.getVisibility() != View.VISIBLE) {
				activity.buttonGroup.startAnimation(fadeIn);
				activity.buttonGroup.setVisibility(View.VISIBLE);
			}
			if ((activity.camera.isZoomSupported())
					&& activity.camera.getMaxZoom() > 1) {
				if (activity.zoomControls.getVisibility() != View.VISIBLE) {
					activity.zoomControls.startAnimation(fadeIn);
					activity.zoomControls.setVisibility(View.VISIBLE);
				}
			} else {
				activity.zoomControls.setVisibility(View.GONE);
			}
			
			// 5秒后自动隐藏控件
			activity.handler11.removeCallbacks(activity.hideControlsTask);
			// Removing the pending hide task first restarts the five-second delay on each show, so
			// an earlier post cannot hide the controls early.
			activity.handler11.postDelayed(activity.hideControlsTask, 5000L);
		}
	}
}
