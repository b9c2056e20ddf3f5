/*
 * Menu action that opens the help address from the UriHelp string resource in whatever app handles
 * viewing it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;

import com.dorrorel.android.util.Action;

class UriHelpAction implements Action {

	final SimpleMainActivity	activity;

	UriHelpAction(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void execute() {
		String uriHelp = activity.getString(R.string.UriHelp);
		// NEW_TASK starts the viewer as its own task instead of inside this app's task.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriHelp))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

}
