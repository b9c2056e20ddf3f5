/*
 * Replaces the track screen's list with the one carried by a location-info broadcast and tells the
 * adapter to redraw.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.Logger;

class LocationTrackReceiver extends BroadcastReceiver
{
	final LocationTrackActivity activity;
	
	LocationTrackReceiver(LocationTrackActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		if ("com.dorrorel.android.msg.notice.baidulocinfo".equals(action))
		{
			Logger.log("loc", "收到地图信息");

			
			// The adapter is notified right after this field changes, so it must read tracks
			// through the activity to see the new list.
			activity.tracks = bundle.getParcelableArrayList("tracks");
			activity.adapter.notifyDataSetChanged();

	
		}
	}
}
