/*
 * Handles a click on the contact list screen by logging the request and then opening the add-group
 * screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class AddGroupClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;

	AddGroupClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Logger.info("info-NewContactListActivity", "Add Group");
		Intent i = new Intent(this.activity, AddGroupActivity.class);
		// CLEAR_TOP reuses an add-group screen already in the task by closing the activities above
		// it, so no second copy is stacked.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		this.activity.startActivity(i);
	}

}
