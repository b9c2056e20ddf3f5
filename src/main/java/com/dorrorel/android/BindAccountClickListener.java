/*
 * Opens the bind-account screen only while fewer than two mobiles are bound; at two or more it
 * greys the lock label and stays put.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class BindAccountClickListener implements View.OnClickListener {
	final MyAccountActivity activity;

	BindAccountClickListener(MyAccountActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// With one bound mobile the size is 1 and the screen opens; with two it does not.
		if (activity.globalData.networkState.boundMobiles.size() < 2) {
			activity.phoneLockView.setTextColor(Color.BLACK);
			Intent intent = new Intent(activity, BindAccountActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else {
			activity.phoneLockView.setTextColor(Color.GRAY);
		}
	}
}
