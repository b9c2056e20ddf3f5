/*
 * Starts the network-unavailable screen from the multicast main screen. CLEAR_TOP brings an
 * instance already in the task forward instead of stacking another, and NO_USER_ACTION suppresses
 * the leave-hint callback on this screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the network-unavailable screen.
 */
class MulticastMainNetworkUnavailableClickListener implements View.OnClickListener {

	final MulticastMainActivity activity;

	MulticastMainNetworkUnavailableClickListener(final MulticastMainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// setFlags replaces any flags already on the Intent.
		activity.startActivity(new Intent(activity,
				NetworkUnavailableActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
