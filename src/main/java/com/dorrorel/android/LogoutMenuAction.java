package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class LogoutMenuAction implements Action 
{
	final SettingsGridActivity activity;
	LogoutMenuAction(SettingsGridActivity a)
	{
		activity = a;
	}

	@Override
	public void execute()
	{
		// Opening and closing the options menu makes sure it has been created
		if (activity.getMenu() == null)
		{
			activity.openOptionsMenu();
			activity.closeOptionsMenu();
		}
		// Runs the Logout menu item's handler as if chosen; needs the menu created above.
		activity.getMenu().performIdentifierAction(R.id.MenuLogout, 0);
	}
}
