/*
 * Click handler that finishes the activity it was built with, whichever view it is attached to.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Closes the start screen.
 */
class MulticastStartFinishClickListener implements View.OnClickListener {
	final MulticastStartActivity activity;

	MulticastStartFinishClickListener(MulticastStartActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
