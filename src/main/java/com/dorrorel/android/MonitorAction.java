/*
 * Starts the monitor main screen from the function activity. NO_USER_ACTION stops the launching
 * activity from getting onUserLeaveHint for this switch.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class MonitorAction implements Action
{
	final SimpleFunctionActivity activity;
	MonitorAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(
                new Intent(activity, MonitorMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}		
}
