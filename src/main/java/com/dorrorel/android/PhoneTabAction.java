package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class PhoneTabAction implements Action {

	final MainActivity	activity;

	PhoneTabAction(MainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void perform() {
		// Opens MainActivityGroup on its "Phone" entry, the same group AccountClickListener opens
		// with "Account".
		activity.startActivity(new Intent(activity, MainActivityGroup.class)
				.putExtra("Id", "Phone").addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
