/*
 * Builds a three-column grid of ActionMenuEntry items, each pairing a label, an icon and an action
 * object, and hands them to a FunctionGridAdapter. Taps on the grid go to a
 * SettingsItemClickListener. All setup runs from onCreate, which creates the grid and the adapter
 * itself before calling the two init methods. initData and loadContent stay empty.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.widget.GridView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.FunctionGridAdapter;
import com.dorrorel.android.util.ActionMenuEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings hub: a grid of the settings screens and the account, help, about, language and
 * logout entries. Opened from the options menu and the Function tab.
 */
public class SimpleSettingListActivity extends BaseActivity 
{
	/**
	 * Entries in grid order, filled by initListeners.
	 */
	List items;
	GridView settingsGrid;
	private FunctionGridAdapter adapter;

	@Override
	public void initData() 
	{
	}

	@Override
	public void initViews() 
	{
		// settingsGrid must already exist here; onCreate creates it before calling this method.
		settingsGrid.setOnItemClickListener(new SettingsItemClickListener(this));
	}

	@Override
	public void initListeners() 
	{
		// A new list is built on each call, so a repeated call starts empty rather than appending
		// duplicates.
		items = new ArrayList();
		// Labels are either literal strings or string resource ids, and ActionMenuEntry takes
		// both. ProfileLaunchAction takes a profile name and SettingsOpenAction a screen class.
		// The other actions take only this activity.
		items.add(new ActionMenuEntry("通用设置", R.drawable.phone_settings, new ProfileLaunchAction(this, "Default")));
		items.add(new ActionMenuEntry("铃声设置", R.drawable.settings, new SettingsOpenAction(this, RingtoneSettingsActivity.class)));
		items.add(new ActionMenuEntry("视频设置", R.drawable.settings, new SettingsOpenAction(this, LocalVideoSettingsActivity.class)));
		items.add(new ActionMenuEntry("摄像头设置", R.drawable.settings, new ProfileLaunchAction(this, "Camera")));
		items.add(new ActionMenuEntry("屏幕方向", R.drawable.settings, new SettingsOpenAction(this, OrientationSettingsActivity.class)));
		items.add(new ActionMenuEntry("检查更新", R.drawable.settings, new SettingsOpenAction(this, CheckUpdateActivity.class)));
		items.add(new ActionMenuEntry("我的账号", R.drawable.settings, new OpenProfileAction(this)));
		items.add(new ActionMenuEntry(R.string.MenuFeedback, R.drawable.feedback, new SettingsOpenAction(this, FeedbackActivity.class)));
		items.add(new ActionMenuEntry(R.string.ButtonHelp, R.drawable.settings, new OpenHelpAction(this)));
		items.add(new ActionMenuEntry(R.string.DialogAboutTitle, R.drawable.settings, new AboutDialogAction(this)));
		items.add(new ActionMenuEntry("语言", R.drawable.settings, new LanguageMenuAction(this)));
		items.add(new ActionMenuEntry("注销", R.drawable.settings, new LogoutMenuAction(this)));
		items.add(new ActionMenuEntry("个人资料", R.drawable.settings, new SettingsOpenAction(this, ProfileActivity.class)));
		items.add(new ActionMenuEntry("修改密码", R.drawable.settings, new OpenProfilePasswordAction(this)));
		// adapter is created in onCreate before this runs. The items are given to it before it is
		// attached to the grid.
		adapter.setItems(items);
		settingsGrid.setAdapter(adapter);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) 
	{
	}

	@Override
	public Bundle getStateBundle() 
	{
		// No saved state is offered to BaseActivity.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		settingsGrid = new GridView(this);
		settingsGrid.setNumColumns(3);
		// pageView, inherited from BaseActivity, is pointed at the grid as this screen's page.
		pageView = settingsGrid;
		setContentView(settingsGrid);
		// The grid must exist before initViews and the adapter before initListeners; swapping
		// these steps would reach a null field.
		adapter = new FunctionGridAdapter(this);
		initViews();
		initListeners();
	}
}
