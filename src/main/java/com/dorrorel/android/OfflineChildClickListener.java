/*
 * Handles a tap on a city inside a province group of the offline map list. The view's tags hold
 * the group and child positions, which pick out the city. The city's status decides whether a
 * download starts, a toast appears, or the city opens.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

import com.dorrorel.android.location.OfflineCity;
import com.dorrorel.android.util.GroupClickListener;
import com.dorrorel.android.util.Logger;

class OfflineChildClickListener implements GroupClickListener
{
	final LocationOfflineActivity activity;
	
	OfflineChildClickListener(final LocationOfflineActivity offlineActivity)
	{
		activity = offlineActivity;
	}
	
	@Override
	public void onGroupClick(View v)
	{
		// Both tags must have been stored as Integer when the row was bound, or the unboxing
		// fails.
		int groupPosition = (Integer) v.getTag(R.id.tag_first);
		int childPosition = (Integer) v.getTag(R.id.tag_second);
		Logger.log("OfflineActivity", "groupPosition=" + groupPosition + ",childPosition=" + childPosition);
		Logger.log("OfflineActivity", "groupPosition=" + groupPosition + ",childPosition=" + childPosition);
		OfflineCity province = (OfflineCity) activity.cities.get(groupPosition);
		OfflineCity city = (OfflineCity) province.getChildren().get(childPosition);
		// Status 1 starts a download, 3 and any other value open the city, and 2 and 4 only show a
		// toast.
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
			Toast.makeText(activity, "该地图已经下载,cityId=" + city.getCityId() + " "
					+ city.getStatus(), Toast.LENGTH_SHORT).show();
			break;
		default:
		{
			activity.openCity(city.getCityId());
		}
		}
	}
}
