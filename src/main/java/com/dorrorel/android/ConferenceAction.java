/*
 * Starts the conference screen behind the same connection test on activity.app that the other
 * gated function actions use. When the test fails, it shows an info dialog with the connecting
 * message and launches nothing.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.CallState;

class ConferenceAction implements Action
{
	final SimpleFunctionActivity activity;
	ConferenceAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		// The same gate as multicast: logged in, a valid user, and a real account that is neither
		// NONE nor null.
		if (activity.app.connectionStatus != CallState.OFFLINE && 
			activity.app.connectionStatus != CallState.LOGINNING && 
			activity.app.connectionStatus != CallState.LOGINCANCEL && 
			!activity.app.connecting &&
			activity.app.networkState != Account.NONE && 
			activity.app.networkState != null){
			// NO_USER_ACTION keeps the launching activity from receiving onUserLeaveHint for this
			// switch.
			activity.startActivity(
				new Intent(activity, ConferenceMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
		}
		else {
			// The dialog text comes from string resources each time, so it follows the current
			// locale.
			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogTitleInfo) )
				.setMessage(activity.getString(R.string.DialogMessageConnecting))
				.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
				.show();
		}
	}

}
