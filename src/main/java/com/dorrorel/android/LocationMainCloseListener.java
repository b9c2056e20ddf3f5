/*
 * Close button handler for the map screen; it finishes the activity.
 */
package com.dorrorel.android;

import android.view.View;

class LocationMainCloseListener implements View.OnClickListener
{
	final LocationMainActivity activity;
	
	LocationMainCloseListener(LocationMainActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
