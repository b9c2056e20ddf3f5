/*
 * Hosts the audio meeting screens as two tabs, join first and chair second, under a title banner
 * that reports network trouble. The launch intent can prefill the join tab with a number and
 * password on the first setup only. Key, menu and configuration events are either handed to
 * embedded activities or turned into broadcasts, and a status receiver is kept from onCreate to
 * onDestroy. A server IP task runs in the background, and the chair tab reads serverList through
 * getServerList.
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
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.TabIndicatorBuilder;

public class AudioMeetingMainActivity extends TabActivity {
    /**
     * Fallback list used when the locale lookup yields nothing.
     */
    private static String[] SERVER_ADDRESSES = { "203.0.113.1",
        "203.0.113.2", "203.0.113.3" };
    GlobalData globalData;

    AlertDialog alertDialog;

    /**
     * tab view contain all function
     */
    TabHost tabHost;
    
    private boolean firstSetup = true;

    private View contentView = null;

    private TextView titleTextView = null;
    
    private ViewGroup titleContainer = null;
    
    String[] serverList;
    private AudioMeetingMainBroadcastReceiver statusReceiver = null;
    /**
     * Returns the locale's "audio_conference" array, or SERVER_ADDRESSES when that is null or
     * zero-length, so the result is never empty.
     */
    static String[] getServerList(String locale) {
	String[] lans = 
	    StringUtils.getStringArray(locale, "audio_conference");
	if (lans == null || lans.length == 0) {
	    lans = SERVER_ADDRESSES;
	}
	return lans;
    }    
    
    private void registerStatusReceiver() {
	statusReceiver = new AudioMeetingMainBroadcastReceiver(this);
	IntentFilter filter = new IntentFilter();
	filter.addAction("com.dorrorel.android.msg.locale");
	filter.addAction("com.dorrorel.android.msg.title.update");
	filter.addAction("com.dorrorel.android.msg.audiomeeting.roominfo.ready");
	filter.addAction("com.dorrorel.android.msg.check.network");
	filter.addAction("com.dorrorel.android.msg.quit.function");
	filter.addAction("com.dorrorel.android.msg.audiomeeting.connect.fail");
	registerReceiver(statusReceiver, filter);
    }

    public void initData() {

    }

    // way to add tabs
    public void setupTabs() {
	// Rebuilds both tabs from scratch each time it is called, and refreshes the banner at the end.
	boolean join = getIntent().getBooleanExtra("Join", false);
	String conNum = getIntent().getStringExtra("Number");
	String conPwd = getIntent().getStringExtra("Pwd");


	tabHost.setCurrentTab(0);
	tabHost.clearAllTabs();

	TabHost.TabSpec spec = tabHost.newTabSpec("Participate");

	spec.setIndicator(new TabIndicatorBuilder(this).setup(
		getString(R.string.ConferenceJoin), // 会议参与
		getResources().getDrawable(R.drawable.joiners)));
        
	
	// The number and password are passed to the join tab only on the first setup, so later
	// rebuilds give a join tab with no prefilled values.
	if (firstSetup && join) {
	    spec.setContent(new Intent(this, AudioMeetingJoinActivity.class)
		.putExtra("Number", conNum)
		.putExtra("Pwd", conPwd));
	}
	else {
	    spec.setContent(new Intent(this, AudioMeetingJoinActivity.class));
	}
	tabHost.addTab(spec);

	spec = tabHost.newTabSpec("Chair");
        
    String st = getString(R.string.ConferenceChair);  // 会议发起
	spec.setIndicator(new TabIndicatorBuilder(this).setup(st, getResources()
		.getDrawable(R.drawable.chairman)));
	spec.setContent(new Intent(this, AudioMeetingChairActivity.class));
	tabHost.addTab(spec);
	
	// firstSetup is cleared here, after both tabs exist, which confines the prefill to the first
	// call.
	if (firstSetup) {
	    if (join) {
	        tabHost.setCurrentTab(0);
	    }
	    firstSetup = false;
	}
	
	// This call needs titleTextView to be set already, which is why onCreate builds the banner
	// before calling setupTabs.
	refreshNetworkStatus();
    }
    
    public void initTabHost() {
	tabHost = getTabHost();
    }
    
    protected void refreshNetworkStatus() {
	// Status 2 (network lost) takes priority over 1 (logging in); 0 and 1 both hide the banner.
	int networkStatus = 0;

	if (globalData.networkLost) {
	    networkStatus = 2;
	} else if (globalData.connectionStatus == CallState.LOGINNING) {
	    networkStatus = 1;
	}

	boolean clickable = false;
	if (networkStatus == 0) {
	    titleTextView.setVisibility(View.GONE);
	} else if (networkStatus == 1) {
	    titleTextView.setVisibility(View.GONE);
	} else if (networkStatus == 2) {
	    titleTextView.setVisibility(View.VISIBLE);
	    // -1: no network available
	    if (globalData.getNetworkType() == -1) {
		titleTextView.setText(R.string.TextCheckNetworkNotOpen);
		titleTextView.setOnClickListener(new MainNetworkClickListener(this));
		clickable = true;
	    } else {
		titleTextView.setVisibility(View.GONE);
	    }
	}
	
	// Only the lost-network, no-network-type case leaves the banner clickable; e.g. a lost network
	// with type 1 hides it and leaves it not clickable.
	titleTextView.setClickable(clickable);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
	// A back-key press first broadcasts a self-leave notice and then falls through to default
	// handling, so back still works as usual.
	if (event.getAction() == KeyEvent.ACTION_DOWN
	    && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    Intent statusUpdateIntent = new Intent(
		"com.dorrorel.android.msg.audiomeeting.joiner.selfleave");
	    sendBroadcast(statusUpdateIntent);
	}
	return super.dispatchKeyEvent(event);
    }
    
    /**
     * Returns the field as it stands, which is null until assigned; the chair tab relies on this
     * and tries again while it is null.
     */
    public String[] getServerList() {
	return serverList;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Forwards the change to the embedded activities with ids "Function" and "Setting", but
        // only to those that exist.
        LocalActivityManager man = getLocalActivityManager();
        
	Activity sub = man.getActivity("Function");
	if (sub != null) {
	    sub.onConfigurationChanged(newConfig);
	}
	
	sub = man.getActivity("Setting");
	if (sub != null) {
	    sub.onConfigurationChanged(newConfig);
	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	Logger.log("AUDIOMEETINGMAIN", "onCreate");
	super.onCreate(savedInstanceState);

	// The application object is cast to GlobalData, which holds the shared connection and network
	// state that the tabs also read.
	globalData = (GlobalData) getApplication();

	// set the view for the activity
	contentView = View.inflate(this, R.layout.audio_meeting_main, null);
		
	// The title banner is stacked above the inflated layout in a vertical container, and that
	// container becomes the content view before getTabHost is called.
	titleContainer = new LinearLayout(this);
	((LinearLayout) titleContainer).setOrientation(LinearLayout.VERTICAL);
	titleTextView = (TextView) View.inflate(this, R.layout.custom_title, null);
	titleTextView.setFocusable(true);
	titleTextView.setFocusableInTouchMode(true);
	titleContainer.addView(titleTextView, new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.FILL_PARENT,
		ViewGroup.LayoutParams.WRAP_CONTENT));
	titleContainer.addView(contentView, new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.FILL_PARENT,
		ViewGroup.LayoutParams.FILL_PARENT));
	
	setContentView(titleContainer);
        
	// init the tab host
	initTabHost();
	initData();	
	// show all tabs
	setupTabs();

	String title = getString(R.string.app_name) + "/" + getString(R.string.TextViewVideoMeeting);
	setTitle(title);
	
	// register all broadcast receivers
	registerStatusReceiver();
	
	// Looks up the server IPs on the shared thread pool, so onCreate doesn't block.
	MainServerIpTask serverIpTask = new MainServerIpTask(this);
	serverIpTask.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	unregisterReceiver(statusReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	// Menu selection goes to the current tab's activity when there is one.
	Activity a = getCurrentActivity();
	if (a == null) {
	    return super.onOptionsItemSelected(item);
	} else {
	    return a.onOptionsItemSelected(item);
	}
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
	// The menu is cleared and rebuilt from the current tab's activity each time it opens, so it
	// always matches the visible tab.
	menu.clear();
	Activity a = getCurrentActivity();
	boolean ret = false;
	if (a != null) {
	    a.onCreateOptionsMenu(menu);
	    ret = a.onPrepareOptionsMenu(menu);
	} else {
	    ret = super.onPrepareOptionsMenu(menu);
	}

	return ret;
    }

    @Override
    protected void onResume() {
	super.onResume();
    }    
}
