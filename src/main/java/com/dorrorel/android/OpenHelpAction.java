/*
 * Opens the help URI, read from a string resource, in whichever app handles ACTION_VIEW for it.
 * NEW_TASK lets that viewer run in its own task.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;

import com.dorrorel.android.util.Action;

class OpenHelpAction implements Action 
{
	final SimpleSettingListActivity activity;
	OpenHelpAction(SimpleSettingListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.startActivity(
			new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.UriHelp)))
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
