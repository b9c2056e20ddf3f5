/*
 * Handles a tap on a top-level entry of the offline map list. It uses the group position tag to
 * pick the entry from activity.cities and acts on its status the same way as the child handler.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

import com.dorrorel.android.location.OfflineCity;
import com.dorrorel.android.util.ChildClickListener;
import com.dorrorel.android.util.Logger;

class OfflineCityClickListener implements ChildClickListener
{
	final LocationOfflineActivity activity;
	
	OfflineCityClickListener(final LocationOfflineActivity offlineActivity)
	{
		activity = offlineActivity;
	}
	
	@Override
	public void onChildClick(View v)
	{
		int groupPosition = (Integer) v.getTag(R.id.tag_first);
		Logger.log("OfflineActivity", "groupPosition=" + groupPosition);
		OfflineCity city = (OfflineCity) activity.cities.get(groupPosition);
		// Status 1 downloads, 2 and 4 only show a toast, and 3 and any other value open the city.
		switch (city.getStatus())
		{
		case 1:
			activity.startDownload(city.getCityId());
			break;
		case 2:
			Toast.makeText(activity, "等待下载,cityId=" + city.getCityId(), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.openCity(city.getCityId());
			break;
		case 4:
			Toast.makeText(activity, "该地图已经下载，cityId=" + city.getCityId(), Toast.LENGTH_SHORT).show();
			break;
		default:
		{
			activity.openCity(city.getCityId());
		}
		}
	}
}
