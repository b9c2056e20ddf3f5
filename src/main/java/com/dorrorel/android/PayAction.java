/*
 * Opens the payment screen from the function activity, reusing the task's existing instance by
 * clearing the activities above it.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class PayAction implements Action
{
	final SimpleFunctionActivity activity;
	PayAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(
				new Intent(activity, PayActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}		
}
