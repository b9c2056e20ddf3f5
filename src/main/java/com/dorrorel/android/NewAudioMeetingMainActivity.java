/*
 * Shows a two-tab screen: a join tab and a chair tab, each running its own child activity. A title
 * banner above them reports the busy or network state. onCreate builds the layout, creates the
 * tabs and sets the window title from the account name. It then registers a receiver for locale,
 * title, room-info, network, quit and connect-fail broadcasts and starts
 * NewAudioMeetingServerIpLoadTask on the thread pool. The static currentServers, exposed through
 * getCurrentServers, gates the back-key broadcast. Menus and item selection are handed to
 * whichever tab activity is current.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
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
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.TabIndicator;

public class NewAudioMeetingMainActivity extends TabActivity {
	/**
	 * This class only reads it. While it is non-null, a back press also broadcasts a self-leave
	 * request.
	 */
	static String[] currentServers = null;
	TabHost tabHost;
	private ImageView backImage;
	private BackgroundTask loadTask;
	/**
	 * Lets the launch extras feed the join tab only the first time setupTabs runs.
	 */
	private boolean firstRun = true;
	private View mainView = null;
	private TextView titleView = null;
	private ViewGroup rootLayout = null;
	AlertDialog alertDialog;
	GlobalData globalData;
	private NewAudioMeetingMainReceiver roomInfoReceiver = null;
	/**
	 * The fallback that loadServers returns when the group lookup gives nothing.
	 */
	static private String[] defaultServers = { "203.0.113.1",
			"203.0.113.2",
			"203.0.113.3"
	};

	/**
	 * If StringUtils.getServers returns null or a zero-length array for the audio_conference
	 * group, the shared defaultServers array itself is returned.
	 */
	static String[] loadServers(String groupName) {
		String[] st1 = StringUtils.getServers(groupName, "audio_conference");
		if ((st1 == null) || (st1.length == 0))
			st1 = defaultServers;
		return st1;
	}

	public static String[] getCurrentServers() {
		return currentServers;
	}

	private void registerReceivers() {
		roomInfoReceiver = new NewAudioMeetingMainReceiver(this);
		IntentFilter localFilter = new IntentFilter();
		localFilter.addAction("com.dorrorel.android.msg.locale");
		localFilter.addAction("com.dorrorel.android.msg.title.update");
		localFilter.addAction("com.dorrorel.android.msg.audiomeeting.roominfo.ready");
		localFilter.addAction("com.dorrorel.android.msg.check.network");
		localFilter.addAction("com.dorrorel.android.msg.quit.function");
		localFilter.addAction("com.dorrorel.android.msg.audiomeeting.connect.fail");

		registerReceiver(roomInfoReceiver, localFilter);
	}

	public void bindBackButton() {
		backImage.setOnClickListener(new CloseActivityClickListener(this));
	}

	/**
	 * Rebuilds both tabs from scratch on every call. The join tab gets the launch Number and Pwd
	 * only on the first run and only with Join true, so later rebuilds open an empty form.
	 */
	public void setupTabs() {
		boolean join = getIntent().getBooleanExtra("Join", false);
		String num = getIntent().getStringExtra("Number");
		String pwd = getIntent().getStringExtra("Pwd");
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();

		TabHost.TabSpec part = tabHost.newTabSpec("Participate");
		part.setIndicator(new TabIndicator(this)
				.setIndicator(getString(R.string.ConferenceJoin),
						R.drawable.newtabs_left));
		if ((this.firstRun) && (join)) {
			part.setContent(new Intent(this, NewAudioMeetingJoinActivity.class)
					.putExtra("Number", num).putExtra("Pwd", pwd));
		} else {
			part.setContent(new Intent(this, NewAudioMeetingJoinActivity.class));
		}
		tabHost.addTab(part);

		TabHost.TabSpec hotline = tabHost.newTabSpec("Chair");
		hotline.setIndicator(new TabIndicator(this).setIndicator(
				getString(R.string.ConferenceChair),
				R.drawable.newtabs_right));
		hotline.setContent(new Intent(this, AudioMeetingChairActivity.class));
		tabHost.addTab(hotline);
		// firstRun is cleared only after both tabs exist. A Join launch selects the join tab.
		if (this.firstRun) {
			if (join) {
				this.tabHost.setCurrentTab(0);
			}
			this.firstRun = false;
		}
		updateStatusView();
	}

	public void findViews() {
		backImage = (ImageView) findViewById(R.id.newback);
		backImage.setBackgroundResource(R.drawable.newsetting_bg);
		tabHost = getTabHost();
	}

	/**
	 * Derives a state n: 2 when busy, 1 while logging in, else 0. Busy wins over logging in. Only
	 * n == 2 with getNetworkType() returning -1 shows the banner with the network-not-open text
	 * and a click handler. For example, busy with network type 0 hides it.
	 */
	protected void updateStatusView() {
		boolean hasNetworkError = false;
		int n = 0;
		if (globalData.busy) {
			n = 2;
		} else if (globalData.connectionStatus == CallState.LOGINNING) {
			n = 1;
		} else {
			n = 0;
		}
		if (n == 0) {
			titleView.setVisibility(View.GONE);
		} else if (n == 1) {
			titleView.setVisibility(View.GONE);
		} else if (n == 2) {
			titleView.setVisibility(View.VISIBLE);
			int state2 = globalData.getNetworkType();
			if (state2 == -1) {
				titleView.setText(R.string.TextCheckNetworkNotOpen);
				titleView
						.setOnClickListener(new NewAudioMeetingNetworkUnavailableClickListener(
								this));
				hasNetworkError = true;
			} else {
				titleView.setVisibility(View.GONE);
			}
		}
		// Set last, so the banner is clickable only while the network error shows, even if a
		// listener was attached earlier.
		titleView.setClickable(hasNetworkError);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Action 0 and key code 4 are KeyEvent.ACTION_DOWN and KEYCODE_BACK. The self-leave
		// broadcast is sent once servers are known, and the event still goes on to default
		// handling.
		if ((event.getAction() == 0) && (event.getKeyCode() == 4)
				&& (null != currentServers)) {
			sendBroadcast(new Intent(
					"com.dorrorel.android.msg.audiomeeting.joiner.selfleave"));
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Passes configuration changes to the child activities held under the ids Function and
	 * Setting. A missing one is skipped.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocalActivityManager manager = getLocalActivityManager();
		Activity activity = manager.getActivity("Function");
		if (activity != null) {
			activity.onConfigurationChanged(newConfig);
		}
		activity = manager.getActivity("Setting");
		if (activity != null) {
			activity.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object must be a GlobalData, or this cast throws.
		this.globalData = ((GlobalData) getApplication());

		this.mainView = View.inflate(this, R.layout.audio_meeting_main, null);
		// The title banner sits above the inflated main layout in a vertical column, the banner at
		// content height and the main view filling the rest.
		this.rootLayout = new LinearLayout(this);
		((LinearLayout) this.rootLayout).setOrientation(LinearLayout.VERTICAL);
		this.titleView = ((TextView) View.inflate(this, R.layout.custom_title,
				null));
		this.titleView.setFocusable(true);
		this.titleView.setFocusableInTouchMode(true);
		this.rootLayout.addView(this.titleView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		this.rootLayout.addView(this.mainView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		setContentView(this.rootLayout);
		// findViews must run before bindBackButton and setupTabs, which use backImage and tabHost.
		// setupTabs calls updateStatusView, so titleView and globalData are set before it.
		findViews();
		bindBackButton();

		setupTabs();

		// With no account, the plain app name is the title. Otherwise the account's display name
		// is formatted into the label string.
		if (globalData.networkState == Account.NONE)
			setTitle(R.string.app_name);
		else {
			setTitle(getString(R.string.label,
					new Object[] { StringUtils.displayName(globalData.networkState.name) }));
		}
		registerReceivers();
		// The server-address load starts last, on the shared thread-pool executor, after the
		// receiver is registered.
		this.loadTask = new NewAudioMeetingServerIpLoadTask(this);
		this.loadTask.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR,
				new Void[0]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(roomInfoReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu item selection goes to the current tab's activity when there is one.
		if (getCurrentActivity() != null) {
			return getCurrentActivity().onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt by the current tab on every prepare, so it always
		// matches the visible tab.
		menu.clear();

		Activity activity = getCurrentActivity();
		if (activity != null) {
			activity.onCreateOptionsMenu(menu);
			return activity.onPrepareOptionsMenu(menu);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
