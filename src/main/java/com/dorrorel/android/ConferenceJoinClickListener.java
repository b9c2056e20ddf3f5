/*
 * Opens the conference screen in join mode for the contact selected in the contact list. It passes
 * Join as true and currentKey as Number, then closes the popup menu.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ConferenceJoinClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;
	
	ConferenceJoinClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, ConferenceMainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					.putExtra("Join", true)
					.putExtra("Number", this.activity.currentKey));
		this.activity.popupWindow.dismiss();
	}

}
