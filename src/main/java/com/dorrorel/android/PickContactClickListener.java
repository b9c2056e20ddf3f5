/*
 * Click handler that opens ContactMessagePickerActivity and waits for its result.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class PickContactClickListener implements View.OnClickListener {

	final MessageActivity	activity;

	PickContactClickListener(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent inten = new Intent(activity, ContactMessagePickerActivity.class);
		inten.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// Request code 6 tags the result, so MessageActivity must match this same value when the
		// result comes back.
		activity.startActivityForResult(inten, 6);
	}

}
