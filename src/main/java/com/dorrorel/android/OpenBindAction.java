/*
 * Opens the bind-account screen from the settings list, passing the extra Id set to "Bind" and
 * clearing activities above an existing instance.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class OpenBindAction implements Action 
{
	final SimpleSettingListActivity activity;
	OpenBindAction(SimpleSettingListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(
			new Intent(activity, BindAccountActivity.class)
			.putExtra("Id", "Bind")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
