/*
 * Timer task that reloads the track screen's list for the date and range stored on that activity.
 */
package com.dorrorel.android;

import java.util.TimerTask;

class LocationTrackRefreshTask extends TimerTask
{
	final LocationTrackActivity activity;
	
	LocationTrackRefreshTask(LocationTrackActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void run()
	{
		activity.loadTracks(activity.trackDate, activity.trackStart, activity.trackEnd);
	}
}
