/*
 * Closes the orientation settings screen with a slide transition; overridePendingTransition is
 * called right after finish so that it applies to this exit.
 */
package com.dorrorel.android;

import android.view.View;

class OrientationCloseListener implements View.OnClickListener {

	final OrientationSettingsActivity activity;
	
	OrientationCloseListener(OrientationSettingsActivity ac) {
		this.activity = ac;
	}
	
	public void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
