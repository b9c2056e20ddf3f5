/*
 * Six fixed pages shown by the adapter in list order. SettingsPageChangeListener starts each page
 * shown in the local activity manager and updates the arrows, while OK and Back share
 * ExitClickListener. The receiver handles locale, skin and title updates between onCreate and
 * onDestroy.
 */
package com.dorrorel.android;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.ActivityTabPagerAdapter;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.TabSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screens as pages of a ViewPager, with previous/next buttons and OK/Back. The "Id"
 * extra selects the first page shown.
 */
public class SettingsActivityGroup extends ActivityGroup 
{
	GlobalData app;
	ViewPager viewPager;
	/**
	 * A list of TabSpec whose order sets the page index used by the Id lookup and the arrow
	 * buttons.
	 */
	List pages;
	Button previousButton;
	Button nextButton;
	Button okButton;
	Button backButton;
	private SettingsBroadcastReceiver receiver;

	/**
	 * Called on every page change, including the first page from onCreate.
	 */
	void updatePage(int pos)
	{
		// Makes the shown page the group's current activity, so OK asks that page.
		TabSpec spec = (TabSpec) pages.get(pos);
		getLocalActivityManager().startActivity(spec.tag, new Intent(this, spec.activityClass));
	}

	void applySkin()
	{
		// Only skins 0 to 3 set a background; any other value leaves the pager's default.
		if (app.skin == 0)
			viewPager.setBackgroundResource(R.drawable.bg0_old);
		else if (app.skin == 1)
			viewPager.setBackgroundResource(R.color.calllog_item_background_gray);
		else if (app.skin == 2)
			viewPager.setBackgroundResource(R.drawable.bg0_pink);
		else if (app.skin == 3)
			viewPager.setBackgroundResource(R.drawable.bg_blue);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (GlobalData) getApplication();
		
		// The order here fixes the indices, from Default at 0 to Update at 5.
		pages = new ArrayList();
		pages.add(new TabSpec("Default", DefaultSettingsActivity.class));
		pages.add(new TabSpec("Ringtone", RingtoneSettingsActivity.class));
		pages.add(new TabSpec("Video", LocalVideoSettingsActivity.class));
		pages.add(new TabSpec("Camera", CameraSettingsActivity.class));
		pages.add(new TabSpec("Orientation", OrientationSettingsActivity.class));
		pages.add(new TabSpec("Update", CheckUpdateActivity.class));
		
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		viewPager = new ViewPager(this);
		// Height 0 with weight 1 lets the pager fill all space above the button row.
		root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		previousButton = new Button(this);
		previousButton.setText("<");
		okButton = new Button(this);
		okButton.setText(R.string.ButtonOK);
		backButton = new Button(this);
		backButton.setText(R.string.ButtonBack);
		nextButton = new Button(this);
		nextButton.setText(">");
		buttons.addView(previousButton);
		buttons.addView(okButton);
		buttons.addView(backButton);
		buttons.addView(nextButton);
		root.addView(buttons);
		setContentView(root);
		
		ActivityTabPagerAdapter adapter = new ActivityTabPagerAdapter(this);
		adapter.setTabs(pages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new SettingsPageChangeListener(this));
		previousButton.setOnClickListener(new SettingsPreviousPageClickListener(this));
		nextButton.setOnClickListener(new SettingsNextPageClickListener(this));
		okButton.setOnClickListener(new ExitClickListener(this));
		backButton.setOnClickListener(new ExitClickListener(this));
		
		// The start page comes from the Id extra, and a missing extra or an unknown tag gives page
		// 0. Example: Id "Camera" selects index 3.
		int p = 0;
		String id = getIntent().getStringExtra("Id");
		for (int j = 0; j < pages.size(); j++)
		{
			if (((TabSpec) pages.get(j)).tag.equals(id))
				p = j;
		}
		viewPager.setCurrentItem(p);
		// Called directly because setCurrentItem fires no change event when the index equals the
		// current one (page 0), which would leave that page unstarted and the arrows unset.
		new SettingsPageChangeListener(this).onPageSelected(p);
		applySkin();
		
		// Without an account the title is the app name; otherwise the label is formatted with the
		// account's display name.
		if (app.networkState == Account.NONE)
			setTitle(R.string.app_name);
		else
			setTitle(getString(R.string.label, StringUtils.toDisplayName(app.networkState.name)));
		
		receiver = new SettingsBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.locale");
		filter.addAction("com.dorrorel.android.msg.skin.update");
		filter.addAction("com.dorrorel.android.msg.title.update");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		// Paired with the registerReceiver call in onCreate so the receiver does not outlive the
		// screen.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
