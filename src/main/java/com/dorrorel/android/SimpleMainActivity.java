/*
 * Hosts the main screen: a TabHost with four tabs (Message, Contact, VideoCall, Function) over a
 * ViewPager whose pages are the matching embedded activities. A custom title bar above them shows
 * a network-unavailable notice. onCreate loads global state, persists the first-run flag and
 * either launches the guide or shows the prompt dialog. It then builds the layout, binds views and
 * listeners in that order, and sets up tabs. Key-up, menu and options-menu events go to the
 * current tab's activity. A receiver for locale, title, network, reminder and promotion broadcasts
 * lives from onCreate to onDestroy.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.ActivityTabPagerAdapter;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.TabIndicatorBuilder;
import com.dorrorel.android.util.TabSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SimpleMainActivity extends TabActivity 
{
	private void showBindingDialog() 
	{
		// The binding prompt appears only when the intent has "FromLogin", the account number is
		// not a phone number per StringUtils.isPhoneNumber, and no bind number is set, where null
		// and empty count alike.
		if (getIntent().hasExtra("FromLogin") && !StringUtils.isPhoneNumber(globalData.networkState.number)
				&& (globalData.networkState.bindNumber == null || globalData.networkState.bindNumber.length() == 0))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.DialogTitleInfo);
			builder.setMessage(R.string.DialogMessageNotBinded);
			builder.setPositiveButton(R.string.DialogButtonYes, new BindingDialogYesClickListener(this));
			builder.setNegativeButton(R.string.DialogButtonNo, new DialogDismissClickListener(this));
			builder.show();
		}
	}

	/**
	 * The registered receiver is kept in systemReceiver so onDestroy can unregister it.
	 */
	private void registerSystemReceiver() 
	{
		systemReceiver = new MainActivityMessageReceiver(this);
		IntentFilter filter  = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.locale");
		filter.addAction("com.dorrorel.android.msg.title.update");
		filter.addAction("com.dorrorel.android.msg.check.network");
		filter.addAction("com.dorrorel.android.msg.reminder");
	    filter.addAction("com.dorrorel.android.msg.promotion");
	    registerReceiver(systemReceiver, filter);
	}

	public Menu getOptionsMenu() 
	{
		return optionsMenu;
	}

	public void selectTab(String tab) 
	{
		tabHost.setCurrentTabByTag(tab);
	}

	/**
	 * Needs bindViews to have run, because it uses tabHost and pager.
	 */
	public void setupTabs() 
	{
		int p = 0;
		
		if (tabContentFactory == null)
		{
			tabContentFactory = new MainTabContentFactory(this);
		}
		
		tabHost.setCurrentTab(0);
		// Clearing all tabs makes a repeat call rebuild the four tabs instead of adding
		// duplicates. Every tab shares one content factory.
		tabHost.clearAllTabs();
		
		{
			TabHost.TabSpec tabSpec = tabHost.newTabSpec("Message");
			
		    Drawable drawable = getResources().getDrawable(R.drawable.newbtn_widgt_msg);
		    TabIndicatorBuilder builder = new TabIndicatorBuilder(this);
		    tabSpec.setIndicator(builder.setup(getString(R.string.TextViewMessageChatting), drawable));
	    	tabSpec.setContent(tabContentFactory);
	    	tabHost.addTab(tabSpec);
		}
		
		{
			TabHost.TabSpec tabSpec = tabHost.newTabSpec("Contact");
			
		    Drawable drawable = getResources().getDrawable(R.drawable.newbtn_widgt_contact);
		    TabIndicatorBuilder builder = new TabIndicatorBuilder(this);
		    tabSpec.setIndicator(builder.setup(getString(R.string.ButtonContacts), drawable));
	    	tabSpec.setContent(tabContentFactory);
	    	tabHost.addTab(tabSpec);
		}
		
		{
			TabHost.TabSpec tabSpec = tabHost.newTabSpec("VideoCall");
			
		    Drawable drawable = getResources().getDrawable(R.drawable.newbtn_widgt_keyboard);
		    TabIndicatorBuilder builder = new TabIndicatorBuilder(this);
		    TabIndicatorBuilder indicator = builder.setup(getString(R.string.TabKeypad), drawable);
		    tabSpec.setIndicator(indicator);
	    	tabSpec.setContent(tabContentFactory);
	    	tabHost.addTab(tabSpec);
	    	// Only the keypad tab gets its own click listener on the indicator view, attached
	    	// after the tab is added.
	    	indicator.setOnClickListener(new VideoCallTabClickListener(this));
		}
		
		{
			TabHost.TabSpec tabSpec = tabHost.newTabSpec("Function");
			
		    Drawable drawable = getResources().getDrawable(R.drawable.newbtn_widgt_vsir);
		    TabIndicatorBuilder builder = new TabIndicatorBuilder(this);
		    tabSpec.setIndicator(builder.setup(getString(R.string.ButtonFunction), drawable));
	    	tabSpec.setContent(tabContentFactory);
	    	tabHost.addTab(tabSpec);
		}
	    
		// The pager adapter and its page list are built only once. The page tags and their order
		// must match the tabs above so that index and tag refer to the same page.
		if (pagerAdapter == null)
		{
			pagerAdapter = new ActivityTabPagerAdapter(this);
			
			if (pageInfos == null)
			{
				pageInfos = new ArrayList();
			}
			
			pageInfos.clear();
			pageInfos.add(new TabSpec("Message", SimpleMessageActivity.class));
			pageInfos.add(new TabSpec("Contact", NewContactListActivity.class));
			pageInfos.add(new TabSpec("VideoCall", DialerActivity.class));
			pageInfos.add(new TabSpec("Function", NewSimpleFunctionActivity.class));
			
			// The offscreen limit equals the page count (4), so every page stays alive instead of
			// being torn down when scrolled away.
			pager.setOffscreenPageLimit(pageInfos.size());
			pagerAdapter.setTabs(pageInfos);
			pager.setAdapter(pagerAdapter);
		}
		
		// A "Locale" extra skips page selection and keeps the current page. Otherwise the "Id"
		// extra picks the page, with "Function" as the default.
		if (!getIntent().hasExtra("Locale"))
		{
			String tag = getIntent().getStringExtra("Id");
			if (tag == null)
			{
				tag = "Function";
			}
			
			// Select the page whose tag matches the requested id
			int j;
			// The loop keeps the last matching index, and an unknown tag leaves p at 0. For
			// example, Id "Contact" gives p = 1, while Id "Foo" selects the Message page.
			for (j = 0, p = 0; j < pageInfos.size(); j++) 
			{
				TabSpec pageInfo = (TabSpec) pageInfos.get(j);
				
				if (pageInfo.tag.equals(tag))
				{
					p = j;
				}
			}
			
			// The page listener is called directly with the chosen index rather than through the
			// pager.
			pageChangeListener.onPageSelected(p);
		}
		
		updateNetworkState();
	}

	public void bindViews() 
	{
		tabHost = getTabHost();
		pager = (ViewPager) findViewById(R.id.pager);
	}

	protected void updateNetworkState() 
	{
		int state = 0;
		boolean clickable = false;
		
		// needsNetworkCheck takes precedence over the logging-in status. State 2 is a pending
		// network check, 1 is logging in, and 0 is everything else.
		if (globalData.needsNetworkCheck)
		{
			state = 2;
		}
		else if (globalData.connectionStatus == CallState.LOGINNING)
		{
			state = 1;
		}
		
		if (state == 0)
		{
			titleView.setVisibility(View.GONE);
		}
		else if (state == 1)
		{
			titleView.setVisibility(View.GONE);
		}
		else if (state == 2)
		{
			titleView.setVisibility(View.VISIBLE);
			// The title bar is shown only in state 2 with network type -1, and only then is it
			// clickable. With any other network type it stays hidden.
			if (globalData.getNetworkType() == -1)
			{
				titleView.setText(R.string.TextCheckNetworkNotOpen);
				titleView.setOnClickListener(new SimpleMainNetworkUnavailableClickListener(this));
				clickable = true;
			}
			else
			{
				titleView.setVisibility(View.GONE);
			}
		}
		
		// Clickability is reset on every call, so a listener attached by an earlier call stops
		// responding once the notice is hidden.
		titleView.setClickable(clickable);
	}

	public void bindListeners() 
	{
		tabHost.setOnTabChangedListener(tabChangeListener);
		pager.setOnPageChangeListener(pageChangeListener);
	}

	protected void showNoPromptDialog() 
	{
		CheckBox checkBox = new CheckBox(this);
		checkBox.setText("不再提示");
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new PromptCheckedChangeListener(this));
		
		new AlertDialog.Builder(this)
	    .setTitle(getString(R.string.DialogTitleInfo))
	    .setMessage(R.string.DialogPrompt)
	    .setView(checkBox)
	    .setPositiveButton(R.string.DialogButtonYes, new ProfilePasswordClickListener(this))
	    .setNegativeButton(R.string.DialogButtonNo, new NoOpDialogClickListener(this))
	    .show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) 
		{
			// Request 15 is the guide launched from onCreate on first run. The prompt dialog is
			// held back until the guide returns, then shown on the same promptEnabled condition as
			// a normal start.
			case 15:
				if (globalData.promptEnabled)
				{
					showNoPromptDialog();
				}
				break;
		default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		// Configuration changes are forwarded to the embedded "Function" and "Setting" activities
		// when the TabActivity's own manager holds them. Missing ones are skipped.
		LocalActivityManager lam = this.getLocalActivityManager();
	    Activity func = lam.getActivity("Function");
	    if (func != null)
	    {
	    	func.onConfigurationChanged(newConfig);
	    }
	    
	    Activity setting = lam.getActivity("Setting");
	    if (setting != null)
	    {
	    	setting.onConfigurationChanged(newConfig);
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Logger.log("SIMPLE_MAIN", "onCreate");
		
		super.onCreate(savedInstanceState);
		globalData = (GlobalData)getApplication();
		
		// The first-run flag is cleared in memory and written as "First"=false to the props file
		// before the guide starts, so the guide is shown once.
		if (globalData.firstRun)
		{
			globalData.firstRun = false;
			Properties props = PropsStore.load(this, "TV2TEL.props");
			props.setProperty("First", String.valueOf(globalData.firstRun));
			PropsStore.save(this, props, "TV2TEL.props");
			startActivityForResult(new Intent(this, GuideActivity.class), 15);
		}
		else
		{
			if (globalData.promptEnabled)
			{
				showNoPromptDialog();
			}
		}
		
		mainView = View.inflate(this, R.layout.simple_main, null);
		
		rootLayout = new LinearLayout(this);
		((LinearLayout)rootLayout).setOrientation(LinearLayout.VERTICAL);
		
		titleView = (TextView)View.inflate(this, R.layout.custom_title, null);
		titleView.setFocusable(true);
		titleView.setFocusableInTouchMode(true);
	
		// The title bar sits above the inflated main layout in a vertical root. It wraps its
		// content while the main view fills the rest.
		rootLayout.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		// setContentView must come before bindViews, because getTabHost and findViewById need the
		// content in place. bindListeners comes before setupTabs so the page listener exists when
		// setupTabs calls it.
		setContentView(rootLayout); 
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		bindViews();
		bindListeners();
		setupTabs();
		
		// This is an identity comparison against the shared EMPTY account, so only that exact
		// instance counts as no account.
		if (globalData.networkState == Account.EMPTY)
		{
			setTitle(R.string.app_name);
		}
		else
		{
			setTitle(getString(R.string.label, StringUtils.toDisplayName(globalData.networkState.number)));
		}
		
		if (getIntent().hasExtra("new"))
		{
			showBindingDialog();
			// The extra is removed from the activity's intent after use, so later checks of this
			// intent no longer see it.
			getIntent().removeExtra("new");
		}
		
		registerSystemReceiver();
	}

	@Override
	protected void onDestroy() 
	{
		// The locally created manager is told whether the activity is finishing, then the receiver
		// is unregistered before super.onDestroy.
		localActivityManager.dispatchDestroy(isFinishing());
		unregisterReceiver(systemReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Every key-down is reported as unhandled without calling super, so Activity's default
		// key-down handling never runs here.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// Key-up and menu selection go to the current tab's activity when there is one, otherwise
		// to the default handling.
		return getCurrentActivity() != null ? getCurrentActivity().onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return getCurrentActivity() != null ? getCurrentActivity().onOptionsItemSelected(item) : super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		boolean r = true;
		// The menu is cleared and rebuilt on every prepare from the current tab's activity, so its
		// items follow the selected tab.
		menu.clear();
		
		Activity current = getCurrentActivity();
		
		if (current != null)
		{
			current.onCreateOptionsMenu(menu);
			r = current.onPrepareOptionsMenu(menu);
		}
		else
		{
			r = super.onPrepareOptionsMenu(menu);
		}
		
		return r;
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// With mode 0 this instance finishes and relaunches itself with CLEAR_TOP and
		// NO_USER_ACTION, which rebuilds the screen on each resume in that mode.
		if (globalData.mode == 0)
		{
			this.finish();
			Intent intent = new Intent(this, SimpleMainActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	        startActivity(intent);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		
		// This fires only when the static flag is set and the window has gained focus. The flag is
		// cleared first, so the locale broadcast, which the system receiver also listens for, goes
		// out once.
		if (localePending && hasFocus)
		{
			localePending = false;
			sendBroadcast(new Intent("com.dorrorel.android.msg.locale"));
		}
	}

	GlobalData globalData;
	TabHost tabHost;
	ViewPager pager;
	ImageButton actionButton;
	private View mainView = null;
	private List pageInfos;
	private LocalActivityManager localActivityManager;
	private TabHost.TabContentFactory tabContentFactory;
	private ActivityTabPagerAdapter pagerAdapter;
	private Menu optionsMenu;
	private TextView titleView = null;
	private ViewGroup rootLayout = null;
	/**
	 * Static, so its value is shared by every instance of this activity and outlives any single
	 * one.
	 */
	private static boolean localePending = false;
	AlertDialog dialog;
	ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);
	TabHost.OnTabChangeListener tabChangeListener = new MainTabChangeListener(this);
	private MainActivityMessageReceiver systemReceiver = null;
	View.OnClickListener menuClickListener = new DismissDialogClickListener(this);
	DialerActivity dialer;
}
