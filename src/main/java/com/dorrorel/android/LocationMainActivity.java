/*
 * Builds the location hub screen in code: a control bar, a row of buttons that open the other
 * location screens, a map, and a track list with an empty-text fallback. Tracks come from the
 * "tracks" extra, and the date from "date" or else today. LocationMainReceiver hears the address,
 * setting-feedback and location-info broadcasts from creation to destruction. A Timer runs
 * LocationRefreshTask every minute, but only between onResume and onPause. refreshView relabels
 * the monitor button from the location setting and rebinds the list.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dorrorel.android.util.AppState;
import com.dorrorel.android.util.TrackListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * 行程定位: my position on the map, the day's track, track monitoring on/off, and the other
 * location screens (locate now, my tracks, others' tracks, settings).
 */
public class LocationMainActivity extends Activity {
	LatLng currentLatLng;
	boolean firstLocate = true;
	MapView mapView;
	Button monitorButton;
	final TripMonitor monitorManager = new TripMonitor();
	ListView trackListView;
	View emptyView;
	/**
	 * Stays null when the intent had no tracks extra, and that decides between the list and the
	 * empty text.
	 */
	List tracks;
	String date;
	// The service looks tracks up per day; the hour window is kept with the query.
	String queryDate;
	int queryStart = 0;
	int queryEnd = 24;
	private LocationMainReceiver receiver;
	private Timer timer;

	/**
	 * Track monitoring is on while the service records locations (the location setting).
	 */
	static class TripMonitor {
		boolean isMonitoring() {
			return AppState.getInstance().isLocationEnabled();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		date = getIntent().getStringExtra("date");
		if (date == null) {
			// Formatted as yyyy-MM-dd, the form loadTracks splits on "-".
			date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		}
		queryDate = date;
		tracks = getIntent().getParcelableArrayListExtra("tracks");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		// Kept so refreshView can relabel it; the other bar buttons are not needed later.
		monitorButton = addButton(bar, "开始监控", new LocationToggleListener(this));
		addButton(bar, "定位", new LocationCenterListener(this));
		addButton(bar, "轨迹", new LocationTrackOpenListener(this));
		addButton(bar, "关闭", new LocationMainCloseListener(this));
		root.addView(bar);
		LinearLayout hub = new LinearLayout(this);
		addButton(hub, "我的位置", new OpenListener(NewLocationActivity.class));
		addButton(hub, "我的行程", new OpenListener(MyLocationActivity.class));
		addButton(hub, "他人行程", new OpenListener(OtherLocationActivity.class));
		addButton(hub, "定位设置", new OpenListener(LocationSettingActivity.class));
		root.addView(hub);
		mapView = new MapView(this);
		// Map and list each take height 0 with weight 1, so they split the space left over by the
		// two bars and the empty text equally.
		root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		trackListView = new ListView(this);
		root.addView(trackListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TextView empty = new TextView(this);
		empty.setText("没有内容显示");
		emptyView = empty;
		root.addView(emptyView);
		setContentView(root);
		// Visibility is fixed here by whether the extra was present; refreshView rebinds the
		// adapter but never switches these.
		trackListView.setVisibility(tracks != null ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(tracks != null ? View.GONE : View.VISIBLE);

		receiver = new LocationMainReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.send.baiduaddress");
		filter.addAction("com.dorrorel.android.msg.setting.baidufunction.feedback");
		filter.addAction("com.dorrorel.android.msg.notice.baidulocinfo");
		registerReceiver(receiver, filter);
		// Runs after the buttons exist, because refreshView writes to monitorButton.
		refreshView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the shared ready flag while this screen is resumed; onPause clears it.
		AppState.getInstance().setReady(true);
		// A new Timer on each resume, because a cancelled Timer cannot schedule again; the first
		// run is immediate, then one every 60 000 ms.
		timer = new Timer();
		timer.schedule(new LocationRefreshTask(this), 0, 60 * 1000);
	}

	@Override
	protected void onPause() {
		AppState.getInstance().setReady(false);
		// onResume always created the timer, so it is set here; cancelling stops refreshes while
		// the screen is in the background.
		timer.cancel();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private Button addButton(LinearLayout parent, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		parent.addView(button);
		return button;
	}

	/**
	 * An inner class, so it can start its target class from this activity; each hub button holds
	 * its own target.
	 */
	class OpenListener implements View.OnClickListener {
		final Class target;

		OpenListener(Class target) {
			this.target = target;
		}

		public void onClick(View v) {
			startActivity(new Intent(LocationMainActivity.this, target));
		}
	}

	/**
	 * Asks the service for the tracks of date ("yyyy-MM-dd"); they come back as
	 * notice.baidulocinfo.
	 */
	void loadTracks(String date, int start, int end) {
		// Fewer than three parts throws ArrayIndexOutOfBoundsException and a non-numeric part
		// throws NumberFormatException; start and end do not go into the intent.
		String[] ss = date.split("-");
		Intent intent = new Intent("com.dorrorel.android.msg.get.baidusqlinfo");
		intent.putExtra("year", Integer.parseInt(ss[0]));
		intent.putExtra("month", Integer.parseInt(ss[1]));
		intent.putExtra("dayOfMonth", Integer.parseInt(ss[2]));
		sendBroadcast(intent);
	}

	void refreshView() {
		// The label follows the stored location setting, not a field of this screen.
		monitorButton.setText(monitorManager.isMonitoring() ? "停止监控" : "开始监控");
		if (tracks != null) {
			// A new adapter is built on every call.
			trackListView.setAdapter(new TrackListAdapter(this, tracks));
		}
	}
}
