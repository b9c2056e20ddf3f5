/*
 * Settings-list action that finishes the owning SimpleSettingListActivity when executed.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class FinishAction implements Action 
{
	final SimpleSettingListActivity activity;
	FinishAction(SimpleSettingListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		activity.finish();
	}
}
