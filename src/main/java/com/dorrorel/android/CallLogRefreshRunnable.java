/*
 * Wraps activity.reloadCallLog as a Runnable, for callers that need a task object instead of a
 * direct call.
 */
package com.dorrorel.android;

/**
 * Reloads the call log when run.
 */
class CallLogRefreshRunnable implements Runnable
{
	final CallLogActivity activity;
	
	CallLogRefreshRunnable(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.reloadCallLog();
	}
}
