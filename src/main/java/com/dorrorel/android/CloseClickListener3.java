/*
 * Closes the contact list screen when its view is clicked, by finishing the owning activity.
 */
package com.dorrorel.android;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener
{
	final NewContactListActivity activity;

	CloseClickListener3(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}

}
