/*
 * Cancel button handler for ContactPickerGroupActivity. It only finishes the activity, so nothing
 * picked so far is returned.
 */
package com.dorrorel.android;

import android.view.View;

class ContactPickerGroupCancelClickListener implements View.OnClickListener {
	final ContactPickerGroupActivity activity;
	ContactPickerGroupCancelClickListener(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	public void onClick(View v) {
		// Finishing without setResult gives the caller RESULT_CANCELED and no data.
		activity.finish();
	}
}
