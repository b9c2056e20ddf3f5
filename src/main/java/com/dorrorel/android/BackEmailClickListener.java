/*
 * Back button of the e-mail binding screen. It finishes the screen and plays the slide-right
 * animation on exit.
 */
package com.dorrorel.android;

import android.view.View;

class BackEmailClickListener implements View.OnClickListener {
	BackEmailClickListener(BindEmailActivity act) {
		mAct=act;
	}
	@Override
	public void onClick(View arg0) {
		mAct.finish();
		// Called right after finish, so the animation applies to this exit.
		mAct.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	private final BindEmailActivity mAct;
}
