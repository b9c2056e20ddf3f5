/*
 * Menu entry whose action is a ProfileLaunchAction built from the given context and profile id.
 * Its own copies of those two values are not read anywhere in it.
 */
package com.dorrorel.android;

import android.content.Context;

import com.dorrorel.android.util.ActionMenuEntry;

class ProfileMenuItem extends ActionMenuEntry {

	@SuppressWarnings("unused")
	private Context context;
	@SuppressWarnings("unused")
	private String profileId;
	
	public ProfileMenuItem(int titleId, int imageId, Context context, String profileId) {
		super(titleId, imageId, new ProfileLaunchAction(context, profileId));
		this.context = context;
		this.profileId = profileId;
	}
	
}
