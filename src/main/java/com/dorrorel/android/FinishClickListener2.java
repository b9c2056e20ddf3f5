package com.dorrorel.android;

import android.view.View;

/**
 * Closes the start screen.
 */
class FinishClickListener2 implements View.OnClickListener {
	final MulticastStartActivity activity;

	FinishClickListener2(MulticastStartActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
