/*
 * Click handler that opens the network-unavailable screen from the audio meeting main screen;
 * setFlags gives the new intent exactly CLEAR_TOP and NO_USER_ACTION.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NewAudioMeetingNetworkUnavailableClickListener implements View.OnClickListener {
	final NewAudioMeetingMainActivity activity;

	NewAudioMeetingNetworkUnavailableClickListener(
			NewAudioMeetingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(new Intent(activity,
				NetworkUnavailableActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
