/*
 * Starts the chair meeting when the first roominfo.ready broadcast arrives. It stores the Info
 * string array as activity.hostList, then calls startChairMeeting with the account number, the
 * password, activity.emptyText (where GroupAudioChairServerTask stores its chosen server) and 1.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class GroupAudioChairReceiver extends BroadcastReceiver
{
	final GroupAudioChairActivity activity;
	/**
	 * Cleared after the first handled broadcast, so later ones are ignored for the rest of this
	 * receiver's life.
	 */
	boolean pending = true;

	GroupAudioChairReceiver(GroupAudioChairActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		
		if (action.equals("com.dorrorel.android.msg.audiomeeting.roominfo.ready") && pending) 	
		{
			activity.hostList = bundle.getStringArray("Info");
			pending = false;
			activity.startChairMeeting(activity.session.networkState.number, activity.password, activity.emptyText, 1);
		}
	}
}
