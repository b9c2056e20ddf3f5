/*
 * Holds the activity reference but reads nothing from it; onClick has an empty body, so binding it
 * to a view would change nothing.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Click listener NewContactListActivity keeps for a button the newcontactlist layout does not
 * have; no view is bound to it, so a click does nothing.
 */
class MoreClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;

	MoreClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}
}
