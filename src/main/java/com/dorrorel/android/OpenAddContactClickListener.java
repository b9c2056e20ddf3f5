/*
 * Opens the add-contact screen on click; the picker is not finished and stays under it in the back
 * stack.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class OpenAddContactClickListener implements View.OnClickListener {
	final ContactPickerGroupActivity activity;
	OpenAddContactClickListener(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	public void onClick(View v) {
		Intent i = new Intent(activity, AddContactActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(i);
	}
}
