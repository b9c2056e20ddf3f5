/*
 * Hosts the multicast screen as three tabs (join, chair/start, search) under a status line,
 * following the same build order as the monitor screen and forwarding menus to the current tab.
 * onCreate also starts NewMulticastServerIpFetchTask once the receiver is registered. The static
 * roomNumbers array is shared across instances: when it is non-null the search tab is enabled and
 * a back-key press broadcasts a joiner-leave message. loadServers turns a server string into a
 * list of conference addresses, falling back to a fixed list. The receiver listens for locale,
 * title, room-info, network-check and quit broadcasts until onDestroy.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.TabIndicator;

public class NewMulticastMainActivity extends TabActivity {
	TabHost tabHost;

	private boolean firstOpen = true;
	private View content = null;
	private TextView statusView = null;
	private ViewGroup rootLayout = null;
	private MulticastReceiver receiver = null;

	AlertDialog alertDialog;
	GlobalData globalData;
	private ImageView backButton;

	/**
	 * Static, so every instance and getRoomNumbers see the same value; this class only reads it,
	 * to gate the search tab and the back-key broadcast.
	 */
	static String[] roomNumbers;
	/**
	 * Fallback returned by loadServers when no conference addresses can be read.
	 */
	private static String[] defaultIps = { "203.0.113.1", "203.0.113.2",
			"203.0.113.3" };

	/**
	 * Asks StringUtils for the "monitor_conference" array in the given server string; a null or
	 * zero-length result is replaced by defaultIps, so the result is never null or empty. The
	 * defaults come back as the static array itself, not a copy.
	 */
	static String[] loadServers(String server) {
		String[] servers = StringUtils.getStringArray(server,
				"monitor_conference");
		if (servers == null || servers.length == 0)
			servers = defaultIps;
		return servers;
	}

	public static String[] getRoomNumbers() {
		return roomNumbers;
	}

	private void registerMulticastReceiver() {
		receiver = new MulticastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.locale");
		filter.addAction("com.dorrorel.android.msg.title.update");
		filter.addAction("com.dorrorel.android.msg.Office.roominfo");
		filter.addAction("com.dorrorel.android.msg.check.network");
		filter.addAction("com.dorrorel.android.msg.quit.function");
		// RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from being delivered to this
		// receiver.
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
	}

	public void setupTabs() {
		boolean join = this.getIntent().getBooleanExtra("Join", false);
		String number = this.getIntent().getStringExtra("Number");

		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();

		// 会议Join
		TabHost.TabSpec tabJoin = tabHost.newTabSpec("Join");
		tabJoin.setIndicator(new TabIndicator(this).setIndicator(
				getString(R.string.MulticastJoin), R.drawable.newtabs_left));
		// The number is forwarded to the join tab only on the first build and only when the intent
		// asked to join; later rebuilds start the join tab without it.
		if (firstOpen && join) {
			tabJoin.setContent(new Intent(this, MulticastJoinActivity.class)
					.putExtra("Number", number));
		} else {
			tabJoin.setContent(new Intent(this, MulticastJoinActivity.class));
		}
		tabHost.addTab(tabJoin);

		// 会议主席
		TabHost.TabSpec tabCreate = tabHost.newTabSpec("Start");
		tabCreate.setIndicator(new TabIndicator(this).setIndicator(
				getString(R.string.MulticastChair), R.drawable.newtabs_middle));
		tabCreate.setContent(new Intent(this, MulticastStartActivity.class));
		tabHost.addTab(tabCreate);

		// 会议搜索
		TabHost.TabSpec tabSearch = tabHost.newTabSpec("Search");
		tabSearch.setIndicator(new TabIndicator(this).setIndicator(
				getString(R.string.MulticastSearch), R.drawable.newtabs_right));
		tabSearch.setContent(new Intent(this, MulticastSearchActivity.class));
		tabHost.addTab(tabSearch);

		// firstOpen is cleared whether or not join was requested, so the join extras are honoured
		// only once per activity instance.
		if (firstOpen) {
			if (join) {
				tabHost.setCurrentTab(0);
			}
			firstOpen = false;
		}

		// Index 2 is the search tab, the third one added; it is re-enabled or disabled on every
		// rebuild depending on whether roomNumbers is set.
		tabHost.getTabWidget().getChildTabViewAt(2)
				.setEnabled(roomNumbers != null);
		updateTitleBar();
	}

	public void initViews() {
		tabHost = getTabHost();
		backButton = (ImageView) findViewById(R.id.newback);
		backButton.setBackgroundResource(R.drawable.newsetting_bg);
	}

	public void bindListeners() {
		backButton.setOnClickListener(new MulticastKeyboardDismissListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalData = (GlobalData) getApplication();

		content = View.inflate(this, R.layout.newmulticast_main, null);

		rootLayout = new LinearLayout(this);
		((LinearLayout) rootLayout).setOrientation(LinearLayout.VERTICAL);
		statusView = (TextView) View.inflate(this, R.layout.custom_title, null);
		statusView.setFocusable(true);
		statusView.setFocusableInTouchMode(true);
		rootLayout.addView(statusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(rootLayout);
		initViews();
		bindListeners();

		setupTabs();
		if (globalData.networkState == Account.EMPTY) {
			setTitle(R.string.app_name);
		} else {
			setTitle(getString(R.string.label,
					StringUtils.formatNumber(globalData.networkState.number)));
		}
		registerMulticastReceiver();

		// Started last, after the receiver is registered; the empty Void array means the task gets
		// no parameters.
		new NewMulticastServerIpFetchTask(this).executeOnExecutor(
				BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Checking ACTION_DOWN sends the leave broadcast once per back press rather than also on
		// key-up; the event still goes to super, so normal back handling goes on.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (roomNumbers != null) {
				sendBroadcast(new Intent("com.dorrorel.android.msg.Office.joinerleave"));
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(receiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (this.getCurrentActivity() != null) {
			return this.getCurrentActivity().onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		Activity currentActivity = getCurrentActivity();
		if (currentActivity != null) {
			currentActivity.onCreateOptionsMenu(menu);
			boolean result = currentActivity.onPrepareOptionsMenu(menu);
			return result;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Same rule as the monitor screen: only needsNetworkCheck with network type -1 shows a
	 * visible, clickable not-open message, here with the multicast click listener; all other
	 * states hide the line.
	 */
	protected void updateTitleBar() {
		int showLogin = 0;
		if (globalData.needsNetworkCheck)
			showLogin = 2;
		else if (globalData.connectionStatus == CallState.LOGINNING)
			showLogin = 1;

		boolean clickable = false;
		if (showLogin == 0) {
			statusView.setVisibility(View.GONE);
		} else if (showLogin == 1) {
			statusView.setVisibility(View.GONE);
		} else if (showLogin == 2) {
			statusView.setVisibility(View.VISIBLE);
			if (globalData.getNetworkType() == -1) {
				statusView.setText(R.string.TextCheckNetworkNotOpen);
				statusView
						.setOnClickListener(new MulticastNoNetworkClickListener(
								this));
				clickable = true;
			} else {
				statusView.setVisibility(View.GONE);
			}
		}

		statusView.setClickable(clickable);
	}
}
