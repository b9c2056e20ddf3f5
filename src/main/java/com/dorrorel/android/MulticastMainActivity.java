/*
 * Hosts three tabs (join, chair and search), each backed by its own activity, under a custom title
 * bar that reports when the network is not open. onCreate stacks the title TextView above the
 * inflated main layout and sets that as the content. It then takes the TabHost, builds the tabs,
 * registers a receiver and starts ServerIpFetchTask on the thread pool. setupTabs can run again to
 * rebuild the tabs. Only the first run forwards the launching intent's Number, and every run ends
 * by refreshing the title bar from GlobalData. Menu calls go to the active tab's activity, and
 * back-key presses are announced by broadcast.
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
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.TabIndicatorBuilder;

public class MulticastMainActivity extends TabActivity
{
	GlobalData globalData;

	TabHost tabHost;

	/**
	 * While this is null, setupTabs disables the Search tab; getServerList hands this same array
	 * to child tabs.
	 */
	String[] serverList;

	/**
	 * Cleared at the end of the first setupTabs, so later rebuilds open the Join tab without the
	 * intent's Number extra.
	 */
	private boolean firstRun = true;

	private View mainView = null;//主界面View

	private TextView titleView = null;//自定义标题View

	private ViewGroup rootLayout = null;//自定义根Layout

	private MainBroadcastReceiver messageReceiver = null;

	/**
	 * Fallback list returned by getServers when parsing yields nothing.
	 */
	private static String[] serverIps = new String[] {
			"203.0.113.1", "203.0.113.2", "203.0.113.3" };

	AlertDialog alertDialog;

	static String[] getServers(String s)
	{
		// A null or zero-length result from splitValues falls back to the three built-in
		// addresses.
		String[] sa = StringUtils.splitValues(s, "monitor_conference");
		return (sa == null || sa.length == 0) ? serverIps : sa;
	}

	private void registerMessageReceiver() //注册一些消息接收器
	{
		messageReceiver = new MainBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.locale");
		filter.addAction("com.dorrorel.android.msg.title.update");
		filter.addAction("com.dorrorel.android.msg.Office.roominfo");
		filter.addAction("com.dorrorel.android.msg.check.network");
		filter.addAction("com.dorrorel.android.msg.quit.function");

		// RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app; onDestroy
		// unregisters the receiver.
		registerReceiver(messageReceiver, filter, RECEIVER_NOT_EXPORTED);
	}

	public void setupTabs()
	{
		Intent intent = getIntent();
		boolean isJoin = intent.getBooleanExtra("Join", false);
		String number = intent.getStringExtra("Number");
		// Resets to index 0 before clearing, so the current-tab index stays in range while the
		// tabs are rebuilt.
		tabHost.setCurrentTab(0);//默认显示第一个tab	
		tabHost.clearAllTabs();//清除所有的tab，因为有可能会改变tab的显示的

		//参会tab
		TabHost.TabSpec Join = tabHost.newTabSpec("Join");//创建一个新的tab

		Join.setIndicator(new TabIndicatorBuilder(this)//设置标题及图片
				.setup(
						getString(R.string.MulticastJoin),
						getResources().getDrawable(R.drawable.joiners)));

		// If we got the join command
		if (firstRun && isJoin)//第一次运行，并且intent有“join”标志
		{
			// Only on the first run with Join=true does the join activity receive the caller's
			// Number.
			Intent in = new Intent(this, MulticastJoinActivity.class) //join tab的显示内容
					.putExtra("Number", number);

			Join.setContent(in);//显示内容
		} else {
			Join.setContent(new Intent(this, MulticastJoinActivity.class));//显示内容
		}

		tabHost.addTab(Join);//添加到tabhost中

		//主持tab
		TabHost.TabSpec Start = tabHost.newTabSpec("Start");//创建一个新的tab
		Start.setIndicator(new TabIndicatorBuilder(this)//设置标题及图片
				.setup(getString(R.string.MulticastChair),
						getResources().getDrawable(R.drawable.monitor_settings)));

		Start.setContent(new Intent(this, MulticastStartActivity.class));
		tabHost.addTab(Start);

		//查询tab	
		TabHost.TabSpec Search = tabHost.newTabSpec("Search");
		Search.setIndicator(new TabIndicatorBuilder(this).setup(
				getString(R.string.MulticastSearch),
				getResources().getDrawable(R.drawable.webconference)));
		Search.setContent(new Intent(this, MulticastSearchActivity.class));
		tabHost.addTab(Search);

		if (firstRun) {
			if (isJoin) {
				tabHost.setCurrentTab(0);
			}
			firstRun = false;
		}

		// Index 2 is the Search tab, the third one added above, so the Search tab stays disabled
		// while serverList is null.
		tabHost.getTabWidget().getChildTabViewAt(2)//第三个tab，即查询tab
				.setEnabled(serverList != null);

		updateTitleBar();
	}

	public void initTabHost() {
		tabHost = getTabHost();
	}

	public void initViews() {

	}

	/**
	 * Picks a state with networkLost checked first: 2 = network lost, 1 = logging in, 0 =
	 * otherwise. The bar shows only for state 2 when getNetworkType() is -1. For example,
	 * networkLost=true with type -1 shows the "not open" text and becomes clickable, while
	 * networkLost=true with any other type hides it.
	 */
	protected void updateTitleBar() {
		boolean enableClick = false;
		int flag;
		if (globalData.networkLost)//网络不可用
		{
			flag = 2;
		} else if (globalData.connectionStatus == CallState.LOGINNING) {
			flag = 1;
		} else {
			flag = 0;
		}

		if (flag == 0) {
			titleView.setVisibility(View.GONE);
		} else if (flag == 1) {
			titleView.setVisibility(View.GONE);

		} else if (flag == 2) {
			titleView.setVisibility(View.VISIBLE); //显示titlebar

			if (globalData.getNetworkType() == -1)//网络未打开
			{
				titleView.setText(R.string.TextCheckNetworkNotOpen);
				titleView.setOnClickListener(new MulticastMainNetworkUnavailableClickListener(
						this));
				enableClick = true;
			} else
				titleView.setVisibility(View.GONE);
		}

		// Applied on every path, so a previous clickable state is cleared whenever the warning is
		// not shown.
		titleView.setClickable(enableClick);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Just capture back key events
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Fires once per key-down only, and the event still reaches super, so normal back
			// handling follows.
			sendBroadcast(new Intent("com.dorrorel.android.msg.Office.joinerleave"));//发送消息
		}

		return super.dispatchKeyEvent(event);
	}

	public String[] getServerList() {
		return serverList;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		globalData = (GlobalData) getApplication();

		mainView = View.inflate(this, R.layout.multicast_main, null);
		rootLayout = new LinearLayout(this); //根布局采用线型布局
		((LinearLayout) rootLayout).setOrientation(LinearLayout.VERTICAL);

		titleView = (TextView) View.inflate(this, R.layout.custom_title, null); //标题textview存入一个自定义标题的xml文件
		titleView.setFocusable(true); //拥有焦点
		titleView.setFocusableInTouchMode(true);

		rootLayout.addView(titleView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));//标题textview添加到根布局中

		rootLayout.addView(mainView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// The content must be set before initTabHost, because getTabHost looks up the TabHost
		// inside this layout.
		setContentView(rootLayout);
		initTabHost();
		initViews();
		// setupTabs ends with updateTitleBar, so globalData and titleView must already be set at
		// this point.
		setupTabs();
		setTitle(getString(R.string.app_name) + "/"
				+ getString(R.string.TextViewVideoMulticast));
		registerMessageReceiver();

		new ServerIpFetchTask(this).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(messageReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// If current activity exists, call its method
		Activity a = getCurrentActivity();
		// Lets the embedded tab activity handle its own menu items first.
		if (a != null) {
			return a.onOptionsItemSelected(item);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt on each open, so the menu always reflects the tab that is showing at that
		// moment.
		menu.clear();
		Activity activity = getCurrentActivity();
		if (activity != null) {
			activity.onCreateOptionsMenu(menu);
			return activity.onPrepareOptionsMenu(menu);
		} else {
			return super.onPrepareOptionsMenu(menu);
		}
	}
}
