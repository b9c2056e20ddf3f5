/*
 * Keeps the launching activity and the target class. Each execute starts an Intent for the target
 * exactly as given, and nothing about it is checked.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;

import com.dorrorel.android.util.Action;

/**
 * Settings list entry: opens one settings screen.
 */
class SettingsOpenAction implements Action 
{
	final Activity activity;
	final Class target;
	
	SettingsOpenAction(Activity a, Class target)
	{
		activity = a;
		this.target = target;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(new Intent(activity, target));
	}
}
