/*
 * Gated launcher for the multicast screen that shares its connection test on activity.app with the
 * other call actions. When the test passes, it starts the screen; otherwise it shows the
 * connecting notice and launches nothing.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.CallState;

class MulticastAction implements Action
{
	final SimpleFunctionActivity activity;
	MulticastAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		// Opens only once login is past the offline, logging-in and cancelled states, the user is
		// valid and a real account exists.
		if (activity.app.connectionStatus != CallState.OFFLINE && 
			activity.app.connectionStatus != CallState.LOGINNING && 
			activity.app.connectionStatus != CallState.LOGINCANCEL &&
			!activity.app.connecting &&
			activity.app.networkState != Account.NONE && 
			activity.app.networkState != null){
			// CLEAR_TOP returns to an existing multicast screen in this task, closing whatever
			// sits above it, rather than stacking another copy.
			activity.startActivity(
				new Intent(activity, MulticastMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
		}
		else {
			// Built from string resources on every call, so a locale change shows up the next
			// time; the close button only dismisses.
			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogTitleInfo) )
				.setMessage(activity.getString(R.string.DialogMessageConnecting))
				.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
				.show();
		}
	}

}
