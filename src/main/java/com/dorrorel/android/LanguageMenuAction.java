package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class LanguageMenuAction implements Action 
{
	final SimpleSettingListActivity activity;
	LanguageMenuAction(SimpleSettingListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		// Opening and closing the options menu makes sure it has been created
		if (activity.getOptionsMenu() == null)
		{
			activity.openOptionsMenu();
			activity.closeOptionsMenu();
		}
		// Runs the Language menu item's handler as if chosen; getMenu() must be non-null by now.
		activity.getOptionsMenu().performIdentifierAction(R.id.MenuLanguage, 0);	
	}
}
