/*
 * Closes the account screen on click, playing a slide-in-from-left, slide-out-to-right animation
 * as it leaves.
 */
package com.dorrorel.android;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MyAccountActivity activity;

	BackClickListener(MyAccountActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Called right after finish so the transition applies to this close rather than to a later
		// screen change.
		activity.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
}
