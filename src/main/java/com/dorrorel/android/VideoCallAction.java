/*
 * Goes to video calling. Inside a SimpleMainActivity parent it selects the "VideoCall" tab;
 * otherwise it starts DialerActivity as a separate screen.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class VideoCallAction implements Action 
{
	final SimpleFunctionActivity activity;
	VideoCallAction(SimpleFunctionActivity a)
	{
		activity = a;
	}

	@Override
	public void execute() {
		// Tab switching is only possible through a SimpleMainActivity parent; any other parent, or
		// none, gets a standalone launch.
		if (activity.getParent() != null && activity.getParent() instanceof SimpleMainActivity)
			((SimpleMainActivity) activity.getParent()).selectTab("VideoCall");
		else
			activity.startActivity(
				new Intent(activity, DialerActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
