/*
 * Broadcast receiver that passes results from the location side into the map screen by writing
 * directly to fields of the owning activity. It logs key or network errors and moves the
 * my-location marker when an address arrives. It relabels the monitor button after settings
 * feedback and swaps in a new track list when location info arrives. Every broadcast ends with a
 * view refresh.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dorrorel.android.location.Track;
import com.dorrorel.android.util.Logger;

/**
 * 定义一个 Broadcast Receiver.
 */
public class LocationMainReceiver extends BroadcastReceiver
{
	final LocationMainActivity activity;
	public LocationMainReceiver(LocationMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		if (action.equals("permission check error"))
		{
			Logger.log("LocationMainActivity",
				"key 验证出错! 请在 AndroidManifest.xml 文件中检验key 设置");
		}
		else if (action.equals("network error"))
		{
			Logger.log("LocationMainActivity", "网络出错");
		}
		else if ("com.dorrorel.android.msg.send.baiduaddress".equals(action))
		{
			Logger.log("LocationMainActivity", "收到地址信息");
			Track t = (Track) bundle.getParcelable("track");
			float radius = bundle.getFloat("radius", 0);
			Logger.log("LocationMainActivity", t.getAddrStr() + " " + t.getTime());

			//设置地图
			activity.currentLatLng = new LatLng(t.getLatitude(), t.getLongitude());
			// Accuracy comes from the radius extra, which defaults to 0 when absent; the direction
			// is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
				.accuracy(radius)
				.direction(100).latitude(t.getLatitude())
				.longitude(t.getLongitude()).build();
			activity.mapView.setMyLocationData(locData);
			// Only the first fix moves the camera. Later updates move the marker without pulling
			// the map away from where the user has panned.
			if (activity.firstLocate)
			{
				activity.firstLocate = false;
				MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(activity.currentLatLng, 17.0f);
				activity.mapView.animateMapStatus(status);
			}
		}
		else if ("com.dorrorel.android.msg.setting.baidufunction.feedback".equals(action))
		{
			boolean result = bundle.getBoolean("result", false);
			if(result)
			{
			    // Runs only when the feedback reports success; the label then follows the monitor
			    // manager's current state.
			    if(activity.monitorManager.isMonitoring())
			    	activity.monitorButton.setText("停止监控");
		        else
		        	activity.monitorButton.setText("开始监控");
			}
			
		}
		else if ("com.dorrorel.android.msg.notice.baidulocinfo".equals(action))
		{
			Logger.log("loc", "收到地图信息");

			if (activity.tracks != null)
			{
				activity.tracks.clear();
				activity.tracks = null;
			}
			activity.tracks = bundle.getParcelableArrayList("tracks");
			// If the broadcast carries no list, the empty view is shown instead of the track list.
			if (activity.tracks != null)
			{
				Logger.log("LocationMainActivity", "size=" + activity.tracks.size());
				activity.tracks = activity.tracks;
				activity.refreshView();
				activity.trackListView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
			}
			else
			{
				Logger.log("LocationMainActivity", "list=null");
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.trackListView.setVisibility(View.GONE);
			}
		}
		// Runs for every broadcast, including actions not matched above.
		activity.refreshView();

	}
}
