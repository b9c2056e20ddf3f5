/*
 * Finishes the bound AddGroupActivity and does nothing else, so anything entered on the screen is
 * dropped.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Cancel button of AddGroupActivity: closes the screen without saving.
 */
class CancelClickHandler implements View.OnClickListener {
	final AddGroupActivity activity;

	CancelClickHandler(AddGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
