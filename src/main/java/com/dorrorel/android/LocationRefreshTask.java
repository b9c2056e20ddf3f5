/*
 * Timer task that reloads the map screen's tracks using the date and time range currently stored
 * on the activity.
 */
package com.dorrorel.android;

import java.util.TimerTask;

class LocationRefreshTask extends TimerTask
{
	final LocationMainActivity activity;
	
	LocationRefreshTask(LocationMainActivity parent)
	{
		this.activity = parent;
	}
	
	@Override
	public void run()
	{
		activity.loadTracks(activity.queryDate, activity.queryStart, activity.queryEnd);
	}
}
