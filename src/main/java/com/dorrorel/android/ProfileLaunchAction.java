/*
 * Starts SettingsActivityGroup from any context by explicit package and class name, with the
 * profile id as the Id extra. The context and id are fixed at construction and reused on every
 * execute.
 */
package com.dorrorel.android;

import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Action;

class ProfileLaunchAction implements Action {

	private Context context;
	private String profileId;
	
	public ProfileLaunchAction(Context context, String profileId) {
		this.context = context;
		this.profileId = profileId;
	}

	@Override
	public void execute() {
		Intent i = new Intent();
		// The component is named by strings, so a mistyped name only fails when startActivity
		// runs.
		i.setClassName("com.dorrorel.android", "com.dorrorel.android.SettingsActivityGroup");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.putExtra("Id", profileId);
        context.startActivity(i);
	}

}
