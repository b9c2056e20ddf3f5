package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NetworkUnavailableClickListener3 implements View.OnClickListener {
	final NewAudioMeetingMainActivity activity;

	NetworkUnavailableClickListener3(
			NewAudioMeetingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(new Intent(activity,
				NetworkUnavailableActivity.class).setFlags(67371008));
	}
}
