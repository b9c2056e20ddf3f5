/*
 * Click handler that opens MyAccountActivity with "Id" set to "Profile", reusing an existing
 * instance and closing the activities above it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ProfileClickListener implements View.OnClickListener {

	final SimpleMainActivity	activity;

	ProfileClickListener(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MyAccountActivity.class)
				.putExtra("Id", "Profile")
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
