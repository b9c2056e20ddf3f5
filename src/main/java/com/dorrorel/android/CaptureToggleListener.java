/*
 * Keeps displayEnabled, the display and both toggle buttons in step. Because of the early return,
 * a call with the value already held does nothing, and that includes any callback from the
 * setChecked calls below.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ToggleImageButton;
import com.dorrorel.android.util.ToggleListener;

/**
 * Turns the video display on or off; the side and popup buttons follow each other, and the local
 * preview is shown or parked to match.
 */
class CaptureToggleListener implements ToggleListener {

	final PhonecallActivity activity;

	CaptureToggleListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(ToggleImageButton button, boolean checked) {
		if (activity.displayEnabled == checked) {
			return;
		}
		activity.displayEnabled = checked;
		activity.SetDisplay(checked);
		activity.captureToggle.setChecked(checked);
		activity.captureButton.setChecked(checked);
		// The local preview is shown only when the call is connected, local preview is enabled and
		// the display is on. swapPreview chooses the swapped layout over the landscape one.
		if (activity.callConnected && activity.localPreviewEnabled && activity.displayEnabled) {
			if (activity.swapPreview) {
				activity.swapLocalPreview();
			} else {
				activity.showLocalLandscape();
			}
		} else {
			activity.hideLocalLandscape();
		}
	}
}
