package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class FinishAction implements Action 
{
	final SettingsGridActivity activity;
	FinishAction(SettingsGridActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		// Closes the settings grid, going back to the activity beneath it.
		activity.finish();
	}
}
