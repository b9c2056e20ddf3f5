/*
 * Click handler that starts the network-unavailable screen from the conference main screen.
 * CLEAR_TOP reuses an instance already in the task, and NO_USER_ACTION suppresses this screen's
 * leave hint.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NewConferenceNetworkUnavailableClickListener implements View.OnClickListener
{
	final NewConferenceMainActivity activity;
	
	NewConferenceNetworkUnavailableClickListener(NewConferenceMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// setFlags replaces any flags; on a new intent this matches addFlags used elsewhere.
		this.activity.startActivity(new Intent(this.activity, NetworkUnavailableActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}

}
