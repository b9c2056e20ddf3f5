/*
 * Menu action that brings SimpleMainActivity to the front with "Id" set to "Phone", closing any
 * activities stacked above an existing instance.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class PhoneTabAction implements Action {

	final SimpleMainActivity	activity;

	PhoneTabAction(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void execute() {
		activity.startActivity(new Intent(activity, SimpleMainActivity.class)
				.putExtra("Id", "Phone").addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
