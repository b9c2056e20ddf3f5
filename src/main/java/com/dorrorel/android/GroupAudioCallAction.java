package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.CallState;

class GroupAudioCallAction implements Action
{
	final SimpleFunctionActivity activity;
	GroupAudioCallAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		// Group audio needs a completed login, a valid user and a real account before its
		// trial checks.
		if (activity.app.connectionStatus != CallState.OFFLINE && 
			activity.app.connectionStatus != CallState.LOGINNING && 
			activity.app.connectionStatus != CallState.LOGINCANCEL && 
			!activity.app.connecting &&
			activity.app.networkState != Account.NONE && 
			activity.app.networkState != null){
			// Uses the group-audio flag and the group-chair flag; either one stops the launch after
			// showing the notice.
			if (activity.app.timerRunning || activity.app.dialing) {
				new AlertDialog.Builder(activity).setTitle("信息").setMessage("付费功能，试用期已过期").setPositiveButton("关闭", null).show();
				return;
			}
			activity.startActivity(
				new Intent(activity, GroupCallAudioInfoActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION));
		}
		else {
			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogTitleInfo) )
				.setMessage(activity.getString(R.string.DialogMessageConnecting))
				.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
				.show();
		}
	}

}
