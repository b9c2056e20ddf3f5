/*
 * Finishes ForceOfflineActivity when the clicked view fires, with no other action.
 */
package com.dorrorel.android;

import android.view.View;

class ForceOfflineCloseListener implements View.OnClickListener
{
	final ForceOfflineActivity activity;

	ForceOfflineCloseListener(ForceOfflineActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
