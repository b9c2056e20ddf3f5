/*
 * Empty View.OnClickListener kept by NewContactListActivity. The constructor only stores the
 * activity.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Click listener NewContactListActivity keeps for a button the newcontactlist layout does not
 * have; no view is bound to it, so a click does nothing.
 */
class DeleteClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;

	DeleteClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The body is empty, so a view given this listener would take clicks and do nothing.
	 */
	@Override
	public void onClick(View v)
	{
	}
}
