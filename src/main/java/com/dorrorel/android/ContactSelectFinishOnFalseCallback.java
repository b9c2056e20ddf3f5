/*
 * Asks the activity to dial with false and closes the chooser only if dialNumber reports true.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class ContactSelectFinishOnFalseCallback implements Action {
	final ContactSelectActivity activity;
	ContactSelectFinishOnFalseCallback(ContactSelectActivity contactActivity) {
		this.activity = contactActivity;
	}

	@Override
	public void execute() {
		if (activity.dialNumber(false))
			activity.finish();
	}
}
