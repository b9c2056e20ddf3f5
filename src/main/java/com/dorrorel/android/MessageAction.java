/*
 * Shows messages. Inside a SimpleMainActivity parent it switches to the "Message" tab; otherwise
 * it starts the contact message browser as its own activity.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class MessageAction implements Action 
{
	final SimpleFunctionActivity activity;
	MessageAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute() {

		// Only a SimpleMainActivity parent can switch tabs, so any other parent, or none, gets a
		// standalone launch.
		if (activity.getParent() != null && activity.getParent() instanceof SimpleMainActivity)
			((SimpleMainActivity) activity.getParent()).selectTab("Message");
		else
			activity.startActivity(
				new Intent(activity, ContactMessageBrowserActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
