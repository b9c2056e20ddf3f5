package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class LogoutMenuAction implements Action 
{
	final SimpleSettingListActivity activity;
	LogoutMenuAction(SimpleSettingListActivity a)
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
		// Runs the Logout menu item's handler as if chosen; needs the menu created above.
		activity.getOptionsMenu().performIdentifierAction(R.id.MenuLogout, 0);
	}
}
