/*
 * Click listener that only calls the update-check screen's isActionAllowed, whichever view was
 * clicked.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;

class CheckUpdateClickListener implements OnClickListener {
	final CheckUpdateActivity activity;

	CheckUpdateClickListener(CheckUpdateActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.isActionAllowed();
	}

}
