/*
 * Starts MyAccountActivity from the settings list with the extra Id set to "Profile", closing any
 * activities above an existing instance in the task.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class OpenProfileAction implements Action 
{
	final SimpleSettingListActivity activity;
	OpenProfileAction(SimpleSettingListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(
			new Intent(activity, MyAccountActivity.class)
			.putExtra("Id", "Profile")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
