/*
 * Handles the camera-send toggle. It stores the state in cameraSendEnabled, swaps the camera
 * view's background and passes the final flag to SetDisplay. Zoom controls are shown only when
 * sending and zoom goes beyond 1, and are hidden when not sending. Unsupported zoom leaves their
 * visibility unchanged. At orientation state 0, showing them also needs soundEnabled. Any other
 * state also schedules sendFrameRunnable.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;

class ConferenceDisplayListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceDisplayListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View arg0) {
		activity.uiHandler.post(activity.touchRunnable);
		boolean on = activity.captureToggle.isChecked();

		activity.cameraSendEnabled = on;

		if (activity.cameraSendEnabled) {
			activity.cameraView.setBackgroundResource(R.drawable.videobackground);
		} else {
			activity.cameraView.setBackgroundResource(R.drawable.tel_rmt_vpda_bk);
		}

		if (activity.orientationState == 0) {
			if (activity.cameraSendEnabled && activity.soundEnabled) {
				if (!activity.cameraManager.isZoomSupported()
						|| activity.cameraManager.getMaxZoom() <= 1) {
				} else {
					activity.zoomControls.setVisibility(View.VISIBLE);
				}
			} else {
				activity.zoomControls.setVisibility(View.GONE);
			}
		} else {
			if (activity.cameraSendEnabled) {
				if (!activity.cameraManager.isZoomSupported()
						|| activity.cameraManager.getMaxZoom() <= 1) {
				} else {
					activity.zoomControls.setVisibility(View.VISIBLE);
				}
			} else {
				activity.zoomControls.setVisibility(View.GONE);
			}
			if (activity.previewRate <= 0) {
				activity.uiHandler.post(activity.sendFrameRunnable);
			} else {
				// The delay is 1000/previewRate ms with integer division, so previewRate 15 gives
				// 66 ms. A rate of zero or below posts at once instead of dividing.
				activity.uiHandler.postDelayed(activity.sendFrameRunnable,
						1000 / activity.previewRate);
			}
		}
		activity.SetDisplay(activity.cameraSendEnabled);

	}

}
