/*
 * Moves the map back to the last known position at zoom level 17.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class LocationCenterListener implements View.OnClickListener
{
	final LocationMainActivity activity;
	
	LocationCenterListener(LocationMainActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		// currentLatLng is set when an address broadcast is handled; until then there is no fix,
		// so a toast asks the user to turn location on.
		if (activity.currentLatLng != null)
		{
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(activity.currentLatLng, 17.0f);
			activity.mapView.animateMapStatus(status);
		}
		else
		{
			Toast.makeText(activity, "请开启定位功能", Toast.LENGTH_SHORT).show();
		}
	}
}
