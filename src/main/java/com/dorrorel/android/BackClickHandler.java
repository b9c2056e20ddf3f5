/*
 * A click handler that finishes AddGroupActivity without saving or asking about a typed name.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Back button of AddGroupActivity: closes the screen.
 */
class BackClickHandler implements View.OnClickListener {
	final AddGroupActivity activity;

	BackClickHandler(AddGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
