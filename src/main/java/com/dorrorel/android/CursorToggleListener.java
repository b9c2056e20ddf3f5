/*
 * Ties the manual server address field to a checkbox: checked makes it enabled and focusable with
 * a visible cursor, unchecked turns all of these off. The four properties change together so the
 * field cannot take focus or input while locked.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class CursorToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MulticastStartActivity activity;

	CursorToggleListener(MulticastStartActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.transIpInput.setCursorVisible(true);
			activity.transIpInput.setEnabled(true);
			activity.transIpInput.setFocusable(true);
			activity.transIpInput.setFocusableInTouchMode(true);
		} else {
			activity.transIpInput.setCursorVisible(false);
			activity.transIpInput.setEnabled(false);
			activity.transIpInput.setFocusable(false);
			activity.transIpInput.setFocusableInTouchMode(false);
		}
	}
}
