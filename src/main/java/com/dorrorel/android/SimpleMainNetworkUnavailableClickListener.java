/*
 * Click handler for SimpleMainActivity that opens NetworkUnavailableActivity. It uses CLEAR_TOP,
 * so an instance already in the task is brought forward instead of stacked again.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class SimpleMainNetworkUnavailableClickListener implements View.OnClickListener{

	final SimpleMainActivity activity;

	SimpleMainNetworkUnavailableClickListener(SimpleMainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, NetworkUnavailableActivity.class)
		.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
