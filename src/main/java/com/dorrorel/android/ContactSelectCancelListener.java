/*
 * Closes the contact chooser without acting on the contact when cancel is tapped.
 */
package com.dorrorel.android;

import android.view.View;

class ContactSelectCancelListener implements View.OnClickListener {
	final ContactSelectActivity activity;
	ContactSelectCancelListener(ContactSelectActivity contactActivity) {
		this.activity = contactActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
