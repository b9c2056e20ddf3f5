/*
 * Opens the feedback screen from the function activity, closing any activities above an existing
 * feedback instance in the task.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class FeedbackAction implements Action
{
	final SimpleFunctionActivity activity;
	FeedbackAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(
				new Intent(activity, FeedbackActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}		
}
