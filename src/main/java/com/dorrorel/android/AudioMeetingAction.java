/*
 * Starts the audio meeting screen only when the shared state in activity.app shows a finished
 * connection; otherwise it shows the connecting notice. A null networkState also fails the test
 * and leads to the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.CallState;

class AudioMeetingAction implements Action
{
	final SimpleFunctionActivity activity;
	AudioMeetingAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		// Opens the audio meeting only when logged in, a valid user and with a real account.
		if (activity.app.connectionStatus != CallState.OFFLINE && 
			activity.app.connectionStatus != CallState.LOGINNING && 
			activity.app.connectionStatus != CallState.LOGINCANCEL && 
			!activity.app.connecting &&
			activity.app.networkState != Account.NONE && 
			activity.app.networkState != null){
			// CLEAR_TOP closes any activities above an existing audio meeting screen in this task
			// instead of adding a second copy.
			activity.startActivity(
				new Intent(activity, AudioMeetingMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
		}
		else {
			// Any failed check, including a connect still in progress, ends here; the close button
			// has no listener and only dismisses.
			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogTitleInfo) )
				.setMessage(activity.getString(R.string.DialogMessageConnecting))
				.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
				.show();
		}
	}

}
