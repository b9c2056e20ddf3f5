/*
 * Opens the simple main screen from the contact list, but only when the application's mode is 0.
 * In any other mode the click does nothing.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class MainActivityClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;

	MainActivityClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent in = new Intent();
		if (this.activity.application.mode == 0)
		{
			in.setClass(this.activity, SimpleMainActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			this.activity.startActivity(in);
		}
	}

}
