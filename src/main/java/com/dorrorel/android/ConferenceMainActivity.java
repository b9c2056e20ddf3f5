/*
 * Hosts the conference screen as a TabActivity with a Participate tab (ConferenceJoinActivity) and
 * a Chair tab (ConferenceChairActivity) under a custom title bar. onCreate builds the layout, sets
 * up the tabs, registers a receiver for locale, title, room-info, network, quit and connect-fail
 * actions, and starts ConferenceMainServerIpFetchTask on the thread pool. The static serverList is
 * read by both tab activities through getServerList. Menu, configuration and back-key events are
 * passed on to the embedded activities or broadcast.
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

public class ConferenceMainActivity extends TabActivity {
    TabHost tabHost;
    GlobalData app;
    AlertDialog quitDialog;
    
    private boolean firstLoad = true;
    private View contentView = null;

    private TextView titleView = null;
    private ViewGroup rootLayout = null;
    private MainActivityBroadcastReceiver mainReceiver = null;
    /**
     * Shared with the tab activities through getServerList; it stays null until assigned, and both
     * tabs check for null before using it.
     */
    static String[] serverList;

    /**
     * Same fallback and same shared-array behaviour as the copy in ConferenceChairActivity.
     */
    private static String[] DEFAULT_SERVERS = {"203.0.113.10", "203.0.113.11", "203.0.113.12", "203.0.113.13"};
    static String[] resolveServers(String ps) {
        String[] server = StringUtils.splitByKey(ps, "conference");
        if (server == null || server.length == 0)
            server = DEFAULT_SERVERS;
        return server;
    }

  public static String[] getServerList() {
    return serverList;
  }
  
    @Override
    public void onCreate(Bundle savedInstanceValues) {
        Logger.info("CONFERNCEMAIN", "onCreate");
        super.onCreate(savedInstanceValues);
        app = (GlobalData) getApplication();
        
        // Stacks the custom title above the inflated content in a vertical LinearLayout, and makes
        // that layout the whole content view.
        contentView = View.inflate(this, R.layout.conference_main, null);
        rootLayout = new LinearLayout(this);
        ((LinearLayout)rootLayout).setOrientation(LinearLayout.VERTICAL);
        titleView = (TextView) View.inflate(this, R.layout.custom_title, null);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        rootLayout.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(rootLayout);

        // tabHost must be set before setupTabs, which uses it right away.
        initTabHost();
        initViews();
        setupTabs();
        setTitle(getString(R.string.app_name)+"/"+
                   getString(R.string.TextViewVideoConference));
        registerReceivers();
        // The fetch runs off the main thread and receives this activity.
        new ConferenceMainServerIpFetchTask(this).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * Passes the change on to the embedded activities registered under the ids "Function" and
     * "Setting"; LocalActivityManager returns null for an id with no activity, and that id is
     * skipped.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        LocalActivityManager lam = getLocalActivityManager();
        Activity activity = lam.getActivity("Function");
        if (activity != null)
            activity.onConfigurationChanged(config);
        activity = lam.getActivity("Setting");
        if (activity != null)
            activity.onConfigurationChanged(config);
    }

    private void registerReceivers() {
        mainReceiver = new MainActivityBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrorel.android.msg.locale");
        filter.addAction("com.dorrorel.android.msg.title.update");
        filter.addAction("com.dorrorel.android.msg.Office.roominfo");
        filter.addAction("com.dorrorel.android.msg.check.network");
        filter.addAction("com.dorrorel.android.msg.quit.function");
        filter.addAction("com.dorrorel.android.msg.Office.connect.fail");
        registerReceiver(mainReceiver, filter, RECEIVER_NOT_EXPORTED);
    }


    public void initViews() {
    }

    /**
     * Rebuilds both tabs from scratch; only the first call with Join=true passes the intent's
     * Number and Pwd into the join tab.
     */
    public void setupTabs() {
        boolean join = getIntent().getBooleanExtra("Join", false);
        String num = getIntent().getStringExtra("Number");
        String pwd = getIntent().getStringExtra("Pwd");
        // Selects tab 0 before clearing, so the tab rebuild starts from the first tab.
        tabHost.setCurrentTab(0);
        tabHost.clearAllTabs();

        TabHost.TabSpec spec = tabHost.newTabSpec("Participate");
        spec.setIndicator(new TabIndicatorBuilder(this).setup(
                getString(R.string.ConferenceJoin),getResources().getDrawable(R.drawable.joiners)));
        if (firstLoad && join) {
          spec.setContent(new Intent(this, ConferenceJoinActivity.class)
                            .putExtra("Number", num)
                            .putExtra("Pwd", pwd));
        } else {
          spec.setContent(new Intent(this, ConferenceJoinActivity.class));
        }
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("Chair");
        spec.setIndicator(new TabIndicatorBuilder(this).setup(
                getString(R.string.ConferenceChair),getResources().getDrawable(R.drawable.chairman)));
        spec.setContent(new Intent(this, ConferenceChairActivity.class));
        tabHost.addTab(spec);
        // Clears firstLoad after the first build, so later rebuilds create a plain join tab
        // without the prefill extras.
        if (firstLoad) {
          if (join) {
            tabHost.setCurrentTab(0);
          }
          firstLoad = false;
        }
        
        updateTitleBar();
    }

    public void initTabHost() {
        tabHost = getTabHost();
    }

  /**
   * Reduces the state to a code (2 when busy, 1 when logging in, else 0); the title is shown, with
   * text and a click handler, only when busy and getNetworkType returns -1.
   */
  protected void updateTitleBar() {
    boolean enable = false;
    
    int tmpCode = 0;
    if (app.busy) {
      tmpCode = 2;
    } else if (app.connectionStatus == CallState.LOGINNING) {
      tmpCode = 1;
    } else {
      tmpCode = 0;
    }

    if (tmpCode == 0) {
      titleView.setVisibility(View.GONE);
    } else if (tmpCode == 1) {
      titleView.setVisibility(View.GONE);
    } else if (tmpCode == 2) {
      titleView.setVisibility(View.VISIBLE);
      if (app.getNetworkType() == -1) {
        titleView.setText(R.string.TextCheckNetworkNotOpen);
        titleView.setOnClickListener(new NetworkUnavailableOpenListener(this));
        enable = true;
      } else {
        titleView.setVisibility(View.GONE);
      }
    }
    // Makes the title clickable only in the no-network case; every other path leaves it hidden and
    // not clickable.
    titleView.setClickable(enable);
  }

    /**
     * Clears the menu on every call and lets the current tab's activity create and prepare it;
     * that activity's prepare result decides whether the menu shows.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();

        Activity activity = getCurrentActivity();
        boolean onCreated = false;
        if (activity != null) {
            onCreated = activity.onCreateOptionsMenu(menu);
        }
        boolean onPrepared = false;
        if (activity != null) {
            onPrepared = activity.onPrepareOptionsMenu(menu);
        } else {
            onPrepared = super.onPrepareOptionsMenu(menu);
        }

        return onPrepared;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
      // Fires on every back-key down event, auto-repeats included, then still lets the default
      // handling run.
      if (event.getAction() == KeyEvent.ACTION_DOWN && 
            event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        sendBroadcast(new Intent("com.dorrorel.android.msg.Office.joinerleave"));
      }
      return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers, called from onCreate.
        unregisterReceiver(mainReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Passes the item to the current tab's activity when there is one.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return getCurrentActivity().onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume()  {
        super.onResume();
    }
}
