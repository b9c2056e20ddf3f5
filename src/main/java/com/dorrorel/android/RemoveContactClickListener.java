/*
 * Removes the number held in the tapped view's tag from the picker's selected list and logs the
 * removal.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.Logger;

class RemoveContactClickListener implements View.OnClickListener {
	final ContactPickerGroupActivity activity;
	RemoveContactClickListener(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	public void onClick(View v) {
		Logger.log("CONTACT_LIST", "remove");
		// The tag must be a String; removing a number that is absent leaves the list unchanged.
		String num = (String) v.getTag();
		activity.selectedList.remove(num);
	}
}
