/*
 * Opens the track screen, passing the activity's date and its current track list as extras.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.location.Track;

import java.util.ArrayList;

class LocationTrackOpenListener implements View.OnClickListener
{
	final LocationMainActivity activity;
	
	LocationTrackOpenListener(LocationMainActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent().setClass(activity.getApplicationContext(), LocationTrackActivity.class);
		// The cast expects tracks to be an ArrayList, which is the type getParcelableArrayList
		// returns in the main receiver.
		intent.putExtra("date", activity.date).putExtra("tracks", (ArrayList<Track>) activity.tracks);
		activity.startActivity(intent);
	}
}
