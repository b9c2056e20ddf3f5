/*
 * Hosts the monitor screen as a tab host with two tabs, one running MonitorPrepareActivity and one
 * running MonitorSettingsActivity, placed below a status line inside a vertical layout. onCreate
 * builds that layout, finds the views, builds the tabs, sets the window title from the shared
 * GlobalData account, and registers a receiver for locale, title-update and network-check
 * broadcasts, which onDestroy unregisters. Menu creation and item selection are handed to
 * whichever tab activity is current. updateTitleBar reads GlobalData flags to decide whether the
 * status line shows a tappable no-network message.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.TabIndicator;

/**
 * 监控主Activity，主要用来承载MonitorPrepareActivity、MonitorSettingsActivity
 * 这两个Activity，以及负责它们之间的切换
 */
public class NewMonitorMainActivity extends TabActivity {
	TabHost tabHost;

	/**
	 * Stays true until the first setupTabs call ends, so only that first build passes the
	 * launching intent's "Number" extra to the monitor tab.
	 */
	private boolean firstOpen = true;

	private View content = null;
	private TextView statusView = null;
	private ViewGroup rootLayout = null;
	private MonitorMainReceiver receiver = null;
	private ImageView backButton;
	GlobalData globalData;

	private void registerMonitorReceiver() {
		receiver = new MonitorMainReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.locale");
		filter.addAction("com.dorrorel.android.msg.title.update");
		filter.addAction("com.dorrorel.android.msg.check.network");
		registerReceiver(receiver, filter);
	}

	public void setupTabs() {
		String number = this.getIntent().getStringExtra("Number");

		// Selecting tab 0 before clearing means every rebuild starts from the first index, whether
		// or not tabs already existed.
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();

		// “监控”标签
		TabHost.TabSpec tabMonitor = tabHost.newTabSpec("Monitor");
		tabMonitor.setIndicator(new TabIndicator(this).setIndicator(
				getString(R.string.TabMonitor), R.drawable.newtabs_left));
		if (firstOpen) {
			tabMonitor.setContent(new Intent(this,
					MonitorPrepareActivity.class).putExtra("Number", number));
		} else {
			tabMonitor.setContent(new Intent(this,
					MonitorPrepareActivity.class));
		}
		tabHost.addTab(tabMonitor);

		// “被监控”标签
		TabHost.TabSpec tabMonitored = tabHost.newTabSpec("Monitored");
		tabMonitored.setIndicator(new TabIndicator(this).setIndicator(
				getString(R.string.TabMonitored), R.drawable.newtabs_right));
		tabMonitored
				.setContent(new Intent(this, MonitorSettingsActivity.class));
		tabHost.addTab(tabMonitored);

		if (firstOpen) {
			firstOpen = false;
			// Tab 0 is the monitor tab, so a supplied number always opens on the screen that
			// receives it.
			if (number != null) {
				tabHost.setCurrentTab(0);
			}
		}

		updateTitleBar();
	}

	/**
	 * Must run after setContentView, because getTabHost and findViewById search the content set
	 * there.
	 */
	public void initViews() {
		tabHost = getTabHost();
		backButton = (ImageView) findViewById(R.id.newback);
	}

	public void bindListeners() {
		backButton.setOnClickListener(new KeyboardDismissClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalData = (GlobalData) getApplication();

		// The inflated tab content goes below statusView in rootLayout, so the status line always
		// sits above the tabs.
		content = View.inflate(this, R.layout.newmonitor_main, null);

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

		// setupTabs needs tabHost from initViews, and its call to updateTitleBar needs statusView
		// and globalData, which are both assigned above.
		setupTabs();
		// Compares against the Account.EMPTY instance by reference: with no account the app name
		// is shown, otherwise the label string filled with the formatted account number.
		if (globalData.networkState == Account.EMPTY) {
			setTitle(R.string.app_name);
		} else {
			setTitle(getString(R.string.label,
					StringUtils.formatNumber(globalData.networkState.number)));
		}

		// This is the only registration; onDestroy's unregisterReceiver relies on it having run.
		registerMonitorReceiver();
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
		// The menu is emptied and rebuilt from the current tab each time, so switching tabs shows
		// only that tab's items instead of adding to the old ones.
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
	 * needsNetworkCheck takes precedence over LOGINNING. Example: needsNetworkCheck true with
	 * network type -1 gives a visible, clickable not-open message; with type 1 the line is hidden;
	 * when logging in or idle it is also hidden.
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
						.setOnClickListener(new NoNetworkClickListener(this));
				clickable = true;
			} else {
				statusView.setVisibility(View.GONE);
			}
		}

		// Applied on every path, so the line is clickable only while the no-network message is
		// shown.
		statusView.setClickable(clickable);
	}
}
