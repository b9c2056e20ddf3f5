/*
 * A click handler that opens NetworkUnavailableActivity from the given activity; CLEAR_TOP reuses
 * an existing instance by clearing the activities above it.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.NetworkUnavailableActivity;

class NetworkUnavailableClickListener implements View.OnClickListener {

	final BaseActivity activity;

	NetworkUnavailableClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.startActivity(new Intent(activity, NetworkUnavailableActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
