/*
 * Shows one day's tracks in a ListView whose adapter reads the activity's tracks field on every
 * call, so LocationTrackReceiver can replace the list when notice.baidulocinfo arrives. When a
 * date is given, a Timer runs LocationTrackRefreshTask every minute, starting after one minute,
 * until onDestroy. Without a date no refresh is scheduled.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.dorrorel.android.util.TrackListAdapter;

import java.util.List;
import java.util.Timer;

/**
 * The track list of one day ("date" extra, "yyyy-MM-dd"), starting from the "tracks" extra and
 * refreshed from the service every minute.
 */
public class LocationTrackActivity extends Activity {
	List tracks;
	TrackListAdapter adapter;
	String trackDate;
	// The service looks tracks up per day; the hour window is kept with the query.
	int trackStart = 0;
	int trackEnd = 24;
	private LocationTrackReceiver receiver;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackDate = getIntent().getStringExtra("date");
		tracks = getIntent().getParcelableArrayListExtra("tracks");
		ListView listView = new ListView(this);
		// The receiver swaps the tracks list, so the adapter reads it from here.
		adapter = new TrackListAdapter(this, null) {
			@Override
			public int getCount() {
				// A null list shows as empty instead of failing.
				return tracks == null ? 0 : tracks.size();
			}

			@Override
			public Object getItem(int position) {
				return tracks == null ? null : tracks.get(position);
			}
		};
		listView.setAdapter(adapter);
		setContentView(listView);

		receiver = new LocationTrackReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.dorrorel.android.msg.notice.baidulocinfo"));
		if (trackDate != null) {
			// Without a date there is no timer, and timer stays null, which onDestroy checks.
			timer = new Timer();
			timer.schedule(new LocationTrackRefreshTask(this), 60 * 1000, 60 * 1000);
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Asks the service for the tracks of date ("yyyy-MM-dd"); they come back as
	 * notice.baidulocinfo.
	 */
	void loadTracks(String date, int start, int end) {
		// The same request as LocationMainActivity.loadTracks: a date that does not split into
		// three numeric parts throws, and start and end do not go into the intent.
		String[] ss = date.split("-");
		Intent intent = new Intent("com.dorrorel.android.msg.get.baidusqlinfo");
		intent.putExtra("year", Integer.parseInt(ss[0]));
		intent.putExtra("month", Integer.parseInt(ss[1]));
		intent.putExtra("dayOfMonth", Integer.parseInt(ss[2]));
		sendBroadcast(intent);
	}
}
