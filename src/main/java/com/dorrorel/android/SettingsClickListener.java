/*
 * Works as a toggle: a press while the popup shows dismisses it, and otherwise a new PopupWindow
 * is built around the same settingsView, content wide and full height, anchored at the right edge.
 * Focusable lets the popup take key input. updateVolume runs after showing so the volume reflects
 * the current level each time it opens.
 */
package com.dorrorel.android;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Opens the settings popup (volume, play/record/capture, snapshot, camera) at the right edge.
 */
class SettingsClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	SettingsClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			return;
		}
		activity.popupWindow = new PopupWindow(activity.settingsView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popbackground));
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.showAtLocation(activity.rootLayout, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
		activity.updateVolume();
	}
}
