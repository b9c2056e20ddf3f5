/*
 * Checkbox listener that, on any change of checked state, only calls the update-check screen's
 * isActionAllowed; the new state is not passed on.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CheckUpdateCheckedListener implements OnCheckedChangeListener {
	final CheckUpdateActivity activity;

	CheckUpdateCheckedListener(CheckUpdateActivity owner) {
		activity = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.isActionAllowed();
	}

}
