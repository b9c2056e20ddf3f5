package com.dorrorel.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.OfflineCityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline map cities (OfflineCity provinces with their cities). The list is filled by the map
 * SDK's offline-map service, which the Baidu stand-ins do not provide, so it stays empty.
 */
public class LocationOfflineActivity extends Activity {
	List cities = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExpandableListView listView = new ExpandableListView(this);
		OfflineCityAdapter adapter = new OfflineCityAdapter(this, cities);
		adapter.setGroupClickListener(new OfflineChildClickListener(this));
		adapter.setChildClickListener(new OfflineCityClickListener(this));
		listView.setAdapter(adapter);
		setContentView(listView);
	}

	void startDownload(int cityId) {
		Logger.log("OfflineActivity", "startDownload cityId=" + cityId);
	}

	void openCity(int cityId) {
		Logger.log("OfflineActivity", "openCity cityId=" + cityId);
	}
}
