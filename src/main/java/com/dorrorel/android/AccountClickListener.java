/*
 * Click handler that brings SimpleMainActivity back to the front with the extra "Id" set to
 * "Account". CLEAR_TOP closes any activities stacked above an existing instance.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class AccountClickListener implements View.OnClickListener {

	final SimpleMainActivity	activity;

	AccountClickListener(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SimpleMainActivity.class)
				.putExtra("Id", "Account")
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
