/*
 * Works with any Activity, so each notice screen can share it; a click only finishes the activity
 * given at construction.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.view.View;

/**
 * Closes a notice screen (DisconnectedActivity, ExceptionActivity).
 */
class NoticeCloseListener implements View.OnClickListener
{
	final Activity activity;

	NoticeCloseListener(Activity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
