/*
 * Opens the bind-email screen only while fewer than two accounts are bound; at two or more it
 * greys the lock label and stays put.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class BindEmailClickListener implements View.OnClickListener {
	final MyAccountActivity activity;

	BindEmailClickListener(MyAccountActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// With one bound account the size is 1 and the screen opens; with two it does not.
		if (activity.globalData.networkState.boundAccounts.size() < 2) {
			activity.emailLockView.setTextColor(Color.BLACK);
			Intent intent = new Intent(activity, BindEmailActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else {
			activity.emailLockView.setTextColor(Color.GRAY);
		}
	}
}
