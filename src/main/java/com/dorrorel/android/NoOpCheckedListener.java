/*
 * Checked-change listener for the start screen that ignores every change, so the toggle has no
 * side effect.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MulticastStartActivity activity;

	NoOpCheckedListener(MulticastStartActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
