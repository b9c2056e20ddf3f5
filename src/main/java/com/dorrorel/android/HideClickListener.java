/*
 * Posts the activity's hideControlsTask to its main handler, so the hiding runs there rather than
 * inside the click.
 */
package com.dorrorel.android;

import android.view.View;

class HideClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	HideClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mainHandler.post(activity.hideControlsTask);
	}
}
