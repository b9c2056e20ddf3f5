/*
 * Hosts the conference screen: a tab host with a join tab and a chair tab, each running its own
 * embedded activity, under a status line that refreshStatus shows only when the network is lost
 * and no network is open. onCreate builds the layout, finds the views, wires the back button and
 * builds the tabs. It then sets the window title from the account, registers a broadcast receiver
 * and starts a background load task. The static conferenceHosts array is shared through
 * getConferenceHosts and decides whether Back sends a leave broadcast. Menu handling is handed to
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
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

public class NewConferenceMainActivity extends TabActivity {
    private boolean firstLaunch = true;
    /**
     * Static, so one value is shared by every instance and by callers of getConferenceHosts; while
     * it is null the Back key sends no leave broadcast.
     */
    static String[] conferenceHosts;

    private View contentView = null;
    private TextView titleView = null;
    private ViewGroup rootLayout = null;

    // Receives locale, title, room info, network and quit notifications
    private MainActionReceiver connectionReceiver = null;
    // Data objects
    GlobalData app;
    TabHost tabHost;
    AlertDialog dialog;
    // UI components
    private ImageView backButton;
    /**
     * Fallback returned by queryServers when parsing yields nothing; the same array object is
     * returned each time, not a copy.
     */
    private static String[] defaultServers = new String[]{"203.0.113.10", "203.0.113.11", "203.0.113.12", "203.0.113.13"};

    // Parses the conference servers from the given string; falls back to the default list
    // when none are found.
    static String[] queryServers(String dnsServers) {
        // A null result and a zero-length result are treated alike and both fall through to
        // defaultServers, so the caller never gets null or an empty array.
        String[] ret = StringUtils.splitHosts(dnsServers, "conference");
        // We got some server addresses so return them to the caller
        if (ret != null && ret.length > 0)
            return ret;
        // No addresses so return the default list
        return defaultServers;
    }

    public static String[] getConferenceHosts() {
        return conferenceHosts;
    }

    /**
     * Registers for six app-specific actions handled by MainActionReceiver, which is given this
     * activity. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. onDestroy unregisters
     * this same instance, so this must run once per onCreate.
     */
    private void registerActionReceiver() {
        connectionReceiver = new MainActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorrorel.android.msg.locale");
        intentFilter.addAction("com.dorrorel.android.msg.title.update");
        intentFilter.addAction("com.dorrorel.android.msg.Office.roominfo");
        intentFilter.addAction("com.dorrorel.android.msg.check.network");
        intentFilter.addAction("com.dorrorel.android.msg.quit.function");
        intentFilter.addAction("com.dorrorel.android.msg.Office.connect.fail");

        registerReceiver(connectionReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * backButton is null until findViews runs, so that call must come first.
     */
    public void bindBackButton() {
        this.backButton.setOnClickListener(new HideKeyboardClickListener(this));
    }

    // Load the tabs for the conference activity
    public void setupTabs() {
        // Join defaults to false when the extra is missing; Number and Pwd may be null and are
        // forwarded only on the first build with Join set.
        boolean join = getIntent().getBooleanExtra("Join", false);
        String number = getIntent().getStringExtra("Number");
        String pwd = getIntent().getStringExtra("Pwd");
        // The host is put on its first tab and emptied, so each call rebuilds exactly two tabs
        // instead of appending more.
        tabHost.setCurrentTab(0);
        tabHost.clearAllTabs();
        // Create the Join conference tab
        TabSpec spec = tabHost.newTabSpec("Participate");
        spec.setIndicator(new com.dorrorel.android.util.TabIndicator(this).setIndicator(getString(R.string.ConferenceJoin), R.drawable.newtabs_left));
        // Only the first build with Join true passes Number and Pwd to the join tab; later
        // rebuilds, with firstLaunch already false, start it without them, so the values are not
        // replayed.
        if (firstLaunch && join)
            spec.setContent(new Intent(this, NewConferenceJoinActivity.class).putExtra("Number", number).putExtra("Pwd", pwd));
        else
            spec.setContent(new Intent(this, NewConferenceJoinActivity.class));
        // Added first, so the join tab is index 0 and the chair tab index 1.
        tabHost.addTab(spec);
        // Create the create conference tab
        spec = tabHost.newTabSpec("Chair");
        spec.setIndicator(new com.dorrorel.android.util.TabIndicator(this).setIndicator(getString(R.string.ConferenceChair), R.drawable.newtabs_right));
        spec.setContent(new Intent(this, ConferenceChairActivity.class));
        tabHost.addTab(spec);
        // Select the initial tab
        if (firstLaunch) {
            if (join)
                tabHost.setCurrentTab(0);
            firstLaunch = false;
        }
        // Refresh the status bar
        refreshStatus();
    }

    // Find all the subviews
    public void findViews() {
        tabHost = getTabHost();
        backButton = (ImageView) findViewById(R.id.newback);
    }

    // Update the status bar
    @SuppressWarnings("deprecation")
    protected void refreshStatus() {
        // 0 means normal, 1 logging in and 2 network lost; networkLost is tested first, so it wins
        // over LOGINNING. Example: networkLost true with network type -1 shows the clickable hint,
        // while networkLost true with any other type hides the line and leaves it unclickable.
        int status = 0;

        if (app.networkLost)
            status = 2;
        else if (app.connectionStatus == CallState.LOGINNING) {
            status = 1;
        }

        boolean bTitle = false;

        if (status == 0) {
            titleView.setVisibility(View.GONE);
        } else if (status == 1) {
            // Hide the status bar while logging in
            titleView.setVisibility(View.GONE);
        } else if (status == 2) {
            titleView.setVisibility(View.VISIBLE);
            // Show the network hint only when no network is open
            if (app.getNetworkType() == -1) {
                titleView.setText(R.string.TextCheckNetworkNotOpen);
                titleView.setOnClickListener(new NewConferenceNetworkUnavailableClickListener(this));
                bTitle = true;
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        // Clickable only in the one branch that set the text and listener; every other path ends
        // here with false.
        titleView.setClickable(bTitle);
    }

    // Tells the conference that the user leaves when the Back key is pressed while hosts are known
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half is handled, so one Back press sends at most one leave broadcast;
        // the event still goes to super, so the normal Back handling follows.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (conferenceHosts != null)
                        sendBroadcast(new Intent("com.dorrorel.android.msg.Office.joinerleave"));
                    break;
                default:
                    break;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change to the embedded activities registered under the ids Function and
        // Setting, each only if it exists.
        LocalActivityManager manager = getLocalActivityManager();
        Activity activity = manager.getActivity("Function");
        if (null != activity) {
            activity.onConfigurationChanged(newConfig);
        }
        activity = manager.getActivity("Setting");
        if (null != activity) {
            activity.onConfigurationChanged(newConfig);
        }
    }

    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("CONFERNCEMAIN", "onCreate");
        super.onCreate(savedInstanceState);
        app = (GlobalData) getApplication();

        // The inflated content is wrapped in a vertical LinearLayout, with the status TextView on
        // top at its natural height and the content filling the rest.
        contentView = View.inflate(this, R.layout.newconference_main, null);
        rootLayout = new LinearLayout(this);
        ((LinearLayout) rootLayout).setOrientation(LinearLayout.VERTICAL);
        titleView = (TextView) View.inflate(this, R.layout.custom_title, null);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        rootLayout.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(rootLayout);
        // Order matters: findViews sets tabHost and backButton for the next two calls, and
        // setupTabs ends in refreshStatus, which reads app and titleView set above.
        findViews();
        bindBackButton();
        setupTabs();

        // Compared by reference with Account.EMPTY; any other account puts its formatted number
        // into the label string.
        if (app.networkState == Account.EMPTY)
            setTitle(R.string.app_name);
        else
            setTitle(getString(R.string.label, StringUtils.formatNumber(app.networkState.number)));

        // Listen for broadcasts, then load the conference servers in the background
        registerActionReceiver();
        // Started last, after the receiver is registered, on BackgroundTask's thread pool executor
        // with no arguments.
        new NewConferenceServerIpLoadTask(this).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(connectionReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the selection on to the current tab's activity
        return getCurrentActivity() != null ? getCurrentActivity().onOptionsItemSelected(item) : super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is emptied and refilled from the current tab each time it is shown, so items
        // from a previous tab do not linger; with no tab activity it stays empty.
        menu.clear();
        Activity activity = getCurrentActivity();
        if (null != activity) {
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
