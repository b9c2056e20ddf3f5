/*
 * Lists offline map regions in an expandable list. loadCities rebuilds the shared cities list from
 * the SDK's offline city list, turning each record and its child records into OfflineCity entries
 * with their size and any download status and ratio. The SDK listener calls loadCities on every
 * offline-map state event, so the list follows downloads. Group and child clicks go to the two
 * listener classes, which hold this activity.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.dorrorel.android.location.OfflineCity;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.OfflineCityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline map cities (OfflineCity provinces with their cities), as the map SDK's offline-map
 * service offers them; a download refreshes the list.
 */
public class LocationOfflineActivity extends Activity {
	List cities = new ArrayList();
	MKOfflineMap offlineMap;
	OfflineCityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExpandableListView listView = new ExpandableListView(this);
		offlineMap = new MKOfflineMap();
		offlineMap.init(new MKOfflineMapListener() {
			public void onGetOfflineMapState(int type, int state) {
				loadCities();
			}
		});
		// The first load runs before the adapter exists; the null check in loadCities skips the
		// notify then.
		loadCities();
		adapter = new OfflineCityAdapter(this, cities);
		adapter.setGroupClickListener(new OfflineChildClickListener(this));
		adapter.setChildClickListener(new OfflineCityClickListener(this));
		listView.setAdapter(adapter);
		setContentView(listView);
	}

	void loadCities() {
		// Cleared and refilled in place, because the adapter holds this same list object.
		cities.clear();
		for (MKOLSearchRecord record : offlineMap.getOfflineCityList()) {
			OfflineCity province = toCity(record);
			if (record.childCities != null) {
				for (MKOLSearchRecord child : record.childCities) {
					province.children.add(toCity(child));
				}
			}
			cities.add(province);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	OfflineCity toCity(MKOLSearchRecord record) {
		OfflineCity city = new OfflineCity();
		city.cityId = record.cityID;
		city.name = record.cityName;
		city.size = record.size;
		MKOLUpdateElement update = offlineMap.getUpdateInfo(record.cityID);
		// Cities with no update info keep OfflineCity's default status and progress.
		if (update != null) {
			city.status = update.status;
			city.progress = update.ratio;
		}
		return city;
	}

	void startDownload(int cityId) {
		Logger.log("OfflineActivity", "startDownload cityId=" + cityId);
		// Hands the id to the SDK; progress comes back as state events to the listener, which
		// reloads the list.
		offlineMap.start(cityId);
	}

	void openCity(int cityId) {
		Logger.log("OfflineActivity", "openCity cityId=" + cityId);
	}
}
