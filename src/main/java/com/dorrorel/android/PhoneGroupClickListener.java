/*
 * Opens the simple main screen with Id set to Phone. By contrast, MainActivityClickListener opens
 * it with no extras and only in mode 0.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class PhoneGroupClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;

	PhoneGroupClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(this.activity, SimpleMainActivity.class);
		i.putExtra("Id", "Phone");
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		this.activity.startActivity(i);
	}

}
