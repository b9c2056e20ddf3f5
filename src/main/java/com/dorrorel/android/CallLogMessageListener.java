/*
 * Starts MessageActivity with activity.selectedNumber in the "Number" extra; that field is written
 * by the long-press handler, so the number sent is the last one long-pressed. CLEAR_TOP closes any
 * activities above an existing MessageActivity in the task.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens messaging for the selected number.
 */
class CallLogMessageListener implements View.OnClickListener
{
	final CallLogActivity activity;
	
	CallLogMessageListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, MessageActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					.putExtra("Number", this.activity.selectedNumber));
	}
}
