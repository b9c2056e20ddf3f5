/*
 * Finishes the settings group on click. Any view other than okButton finishes at once; okButton
 * finishes only if the current child activity allows the action and at most one page is open.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.FlaggedActivity;

class ExitClickListener implements View.OnClickListener 
{
	final SettingsActivityGroup activity;
	ExitClickListener(SettingsActivityGroup a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		if (v != activity.okButton || (((FlaggedActivity)activity.getCurrentActivity()).isActionAllowed() && activity.pages.size() <= 1))
			activity.finish();
	}
}
