/*
 * Opens the call log screen from the contact list. No extras are attached, so no contact number is
 * passed to the call log.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class CallLogClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;
	
	CallLogClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(this.activity, CallLogActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		this.activity.startActivity(i);
	}

}
