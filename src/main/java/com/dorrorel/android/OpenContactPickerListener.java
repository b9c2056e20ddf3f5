/*
 * Click handler that opens the contact picker for a result with request code 0.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class OpenContactPickerListener implements View.OnClickListener {
	final GroupCallCreateActivity owner;


	OpenContactPickerListener(GroupCallCreateActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner, ContactPickerGroupActivity.class);
		// The selection cap is 9 contacts for call type 1 and 4 for any other type.
		intent.putExtra("max", owner.callType == 1 ? 9 : 4);
		owner.startActivityForResult(intent, 0);
	}
}
