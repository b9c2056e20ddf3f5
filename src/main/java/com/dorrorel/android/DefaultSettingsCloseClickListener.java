/*
 * Closes the settings screen, then sets the slide-out-right exit animation, which must come after
 * finish.
 */
package com.dorrorel.android;

import android.view.View;

class DefaultSettingsCloseClickListener implements View.OnClickListener {
	final DefaultSettingsActivity activity;
	DefaultSettingsCloseClickListener(DefaultSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
