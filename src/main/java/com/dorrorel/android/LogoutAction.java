package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class LogoutAction implements Action {

	final SimpleMainActivity	activity;

	LogoutAction(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void execute() {
		// Opening and closing the options menu once makes the activity create it
		if (activity.getOptionsMenu() == null) {
			activity.openOptionsMenu();
			activity.closeOptionsMenu();
		}
		// Runs the logout menu item's handler as if the user had chosen it.
		activity.getOptionsMenu().performIdentifierAction(R.id.MenuLogout, 0);
	}
}
