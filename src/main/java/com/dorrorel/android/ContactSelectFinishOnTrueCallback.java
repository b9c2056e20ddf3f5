/*
 * Asks the activity to dial with true, closing the chooser only when dialNumber returns true; a
 * false result leaves it open.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class ContactSelectFinishOnTrueCallback implements Action {
	final ContactSelectActivity activity;
	ContactSelectFinishOnTrueCallback(ContactSelectActivity contactActivity) {
		this.activity = contactActivity;
	}

	@Override
	public void execute() {
		if (activity.dialNumber(true))
			activity.finish();
	}
}
