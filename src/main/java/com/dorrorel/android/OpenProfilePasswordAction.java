/*
 * Starts ProfilePasswordActivity from the settings list with the extra Id set to
 * "ProfilePassword", closing any activities above an existing instance in the task.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class OpenProfilePasswordAction implements Action 
{
	final SimpleSettingListActivity activity;
	OpenProfilePasswordAction(SimpleSettingListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(
			new Intent(activity, ProfilePasswordActivity.class)
			.putExtra("Id", "ProfilePassword")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
