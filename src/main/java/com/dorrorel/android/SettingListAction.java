/*
 * Opens the settings list from the function screen and replaces the default transition with a
 * slide in from the right.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class SettingListAction implements Action
{
	final SimpleFunctionActivity activity;
	SettingListAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(
				new Intent(activity, SimpleSettingListActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION)
		);
        // Must come right after startActivity to apply to that transition; the current screen
        // slides out to the left.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);		        
	}		
}
