/*
 * Opens ContactPickerActivity so the user can choose a contact, with the result tagged by request
 * code 14.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactPickClickListener implements View.OnClickListener {
	
	final MessageActivity activity;
	
	ContactPickClickListener(MessageActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(activity, ContactPickerActivity.class);		        		
		// FLAG_ACTIVITY_NO_USER_ACTION keeps the calling activity from receiving onUserLeaveHint
		// for this launch.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivityForResult(myIntent, 14);
	}

}
