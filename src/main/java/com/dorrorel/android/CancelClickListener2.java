package com.dorrorel.android;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	final ContactPickerGroupActivity activity;
	CancelClickListener2(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	public void onClick(View v) {
		// Finishing without setResult gives the caller RESULT_CANCELED and no data.
		activity.finish();
	}
}
