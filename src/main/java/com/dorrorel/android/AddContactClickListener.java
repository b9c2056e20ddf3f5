/*
 * Click handler that logs the click and then opens AddContactActivity for the number of the
 * conversation currently shown in MessageActivity.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class AddContactClickListener implements View.OnClickListener {

	final MessageActivity	activity;

	AddContactClickListener(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		Logger.log("MESSAGE", "addContactListener");
		Intent intent = new Intent(activity, AddContactActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// Hands MessageActivity's current number to AddContactActivity under the "Contact" extra.
		intent.putExtra("Contact", activity.number);
		activity.startActivity(intent);
	}
}
