/*
 * Hosts the video-monitor section as a two-tab screen, with a monitor tab and a settings tab,
 * under a custom title strip. onCreate wraps the tab layout in a vertical layout with a
 * network-hint TextView on top, then binds the TabHost, builds the tabs and registers a receiver
 * for locale, title and network broadcasts. setupTabs can rebuild the tabs. Only the first build
 * forwards the incoming "Number" extra to the monitor tab. Option menus are delegated to whichever
 * tab activity is current.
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
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.TabIndicatorBuilder;

public class MonitorMainActivity
  extends TabActivity
{
  GlobalData globalData;
  TabHost tabHost;
  /**
   * True only until the first setupTabs completes; it gates forwarding of the "Number" extra.
   */
  private boolean firstLaunch = true;
  private View contentView = null;
  private TextView titleView = null;
  private ViewGroup rootLayout = null;
  private MonitorMainBroadcastReceiver receiver = null;
  
  private void registerMonitorReceiver()
  {
    this.receiver = new MonitorMainBroadcastReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.dorrorel.android.msg.locale");
    filter.addAction("com.dorrorel.android.msg.title.update");
    filter.addAction("com.dorrorel.android.msg.check.network");
    super.registerReceiver(this.receiver, filter);
  }
  
  public void setupTabs()
  {
    String number = super.getIntent().getStringExtra("Number");
    // Selecting tab 0 before clearing keeps the host's current index on a tab that exists again
    // once the tabs are re-added.
    this.tabHost.setCurrentTab(0);
    this.tabHost.clearAllTabs();
    TabHost.TabSpec tabSpec = this.tabHost.newTabSpec("Monitor");
    tabSpec.setIndicator(new TabIndicatorBuilder(this).setup(getString(R.string.TabMonitor), getResources().getDrawable(R.drawable.monitor_tab)));
    if (this.firstLaunch) {
      // Only the first build passes the number, so later rebuilds start the prepare activity
      // without it.
      tabSpec.setContent(new Intent(this, MonitorPrepareActivity.class).putExtra("Number", number));
    } else {
      tabSpec.setContent(new Intent(this, MonitorPrepareActivity.class));
    }
    this.tabHost.addTab(tabSpec);
    tabSpec = this.tabHost.newTabSpec("Monitored");
    tabSpec.setIndicator(new TabIndicatorBuilder(this).setup(getString(R.string.TabMonitored), getResources().getDrawable(R.drawable.monitor_settings)));
    tabSpec.setContent(new Intent(this, MonitorSettingsActivity.class));
    this.tabHost.addTab(tabSpec);
    if (this.firstLaunch)
    {
      this.firstLaunch = false;
      if (number != null) {
        this.tabHost.setCurrentTab(0);
      }
    }
    updateNetworkHint();
  }
  
  public void bindTabHost()
  {
    this.tabHost = super.getTabHost();
  }
  
  public void onInitData() {}
  
  protected void updateNetworkHint()
  {
    // The strip is shown only when autoUpdate is set and getNetworkType returns -1; every other
    // case hides it.
    boolean clickable = false;
    int state;
    if (this.globalData.autoUpdate) {
      state = 2;
    } else if (this.globalData.connectionStatus == CallState.LOGINNING) {
      state = 1;
    } else {
      state = 0;
    }
    if (state == 0)
    {
      this.titleView.setVisibility(View.GONE);
    }
    else if (state == 1)
    {
      this.titleView.setVisibility(View.GONE);
    }
    else if (state == 2)
    {
      this.titleView.setVisibility(View.VISIBLE);
      if (this.globalData.getNetworkType() == -1)
      {
        this.titleView.setText(R.string.TextCheckNetworkNotOpen);
        this.titleView.setOnClickListener(new NetworkUnavailableClickListener(this));
        clickable = true;
      }
      else
      {
        this.titleView.setVisibility(View.GONE);
      }
    }
    // Reset on every call, because setOnClickListener makes the view clickable and a stale click
    // handler would otherwise stay active once the strip is hidden.
    this.titleView.setClickable(clickable);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.globalData = ((GlobalData)super.getApplication());
    this.contentView = View.inflate(this, R.layout.monitor_main, null);
    this.rootLayout = new LinearLayout(this);
    ((LinearLayout)this.rootLayout).setOrientation(1);
    this.titleView = ((TextView)View.inflate(this, R.layout.custom_title, null));
    this.titleView.setFocusable(true);
    this.titleView.setFocusableInTouchMode(true);
    this.rootLayout.addView(this.titleView, new ViewGroup.LayoutParams(-1, -2));
    this.rootLayout.addView(this.contentView, new ViewGroup.LayoutParams(-1, -1));
    super.setContentView(this.rootLayout);
    // The tab host is bound after setContentView and before setupTabs, and titleView already
    // exists for the updateNetworkHint call inside setupTabs.
    bindTabHost();
    onInitData();
    setupTabs();
    setTitle(new StringBuilder(String.valueOf(getString(R.string.app_name))).append("/").append(getString(R.string.TextViewVideoMonitor)).toString());
    registerMonitorReceiver();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    super.unregisterReceiver(this.receiver);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (getCurrentActivity() != null) {
      return getCurrentActivity().onOptionsItemSelected(item);
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // The menu is cleared and rebuilt from the current tab's activity each time it is prepared, so
    // items follow tab switches.
    menu.clear();
    Activity currentActivity = getCurrentActivity();
    if (currentActivity != null)
    {
      currentActivity.onCreateOptionsMenu(menu);
      return currentActivity.onPrepareOptionsMenu(menu);
    }
    return super.onPrepareOptionsMenu(menu);
  }
}
