package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NetworkUnavailableClickListener5 implements View.OnClickListener{

	final SimpleMainActivity activity;

	NetworkUnavailableClickListener5(SimpleMainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, NetworkUnavailableActivity.class)
		.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
