// Stand-in for the Baidu map SDK's map view (MapView with its BaiduMap calls): a plain View that only holds the location marker and map status set on it; it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View {
	MyLocationData locationData;
	MapStatusUpdate mapStatus;

	public MapView(Context context) {
		super(context);
	}

	public void setMyLocationData(MyLocationData data) {
		this.locationData = data;
	}

	public void animateMapStatus(MapStatusUpdate status) {
		this.mapStatus = status;
	}
}
