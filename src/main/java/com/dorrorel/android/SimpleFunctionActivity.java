/*
 * Shows the function screen as two grids of icon-and-label entries, each entry tied to an action
 * object. The main grid holds call, monitor, conference and message actions, and the secondary
 * grid holds invite, recharge, feedback and settings. It plugs into BaseActivity's hooks: views
 * are looked up, click listeners attached, and adapters filled from freshly built item lists. A
 * broadcast receiver registered in onCreate listens for free-mode and title updates until
 * onDestroy.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.FunctionGridAdapter;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.ActionMenuEntry;

import java.util.ArrayList;
import java.util.List;

public class SimpleFunctionActivity extends BaseActivity
{
	@Override
	public void initData() 
	{
		// Both grids must be found here, before initViews and initListeners use them.
		gridView = (GridView) findViewById(R.id.gridview);
		gridView1 = (GridView) findViewById(R.id.gridview1);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) 
	{
	}

	@Override
	public void initViews() 
	{
		gridView.setOnItemClickListener(mainItemClickListener);
		gridView1.setOnItemClickListener(subItemClickListener);
	}

	@Override
	public void initListeners() 
	{
		// The adapters are created only once, but buildItems below makes new lists on every call,
		// so repeated calls replace the items rather than appending to them.
		if (mainAdapter == null)
		{
			mainAdapter = new FunctionGridAdapter(this);
		}
		
		if (subAdapter == null)
		{
			subAdapter = new FunctionGridAdapter(this);
		}
			
		buildItems();
		mainAdapter.setItems(mainItems);
		subAdapter.setItems(subItems);
		
		// Each grid is given its adapter only after the adapter holds its items.
		gridView.setAdapter(mainAdapter);
		gridView1.setAdapter(subAdapter);
	}

	@Override
	public Bundle getStateBundle() 
	{
		// The screen has no state worth saving, so it returns null.
		return null;
	}

	void buildItems() 
	{
		mainItems = new ArrayList();
		subItems = new ArrayList();
		
		// Labels get a line break after the "高清" prefix so they fit the grid cell
		mainItems.add(new ActionMenuEntry(getString(R.string.TextViewVideoPhone).replace("高清","高清\n"), R.drawable.videocall, new VideoCallAction(this)));
		mainItems.add(new ActionMenuEntry(getString(R.string.TextViewVideoMonitor).replace("高清","高清\n"), R.drawable.videomonitor, new MonitorAction(this)));
		mainItems.add(new ActionMenuEntry(getString(R.string.TextViewVideoMulticast).replace("高清","高清\n"), R.drawable.multicast, new MulticastAction(this)));
		
		mainItems.add(new ActionMenuEntry(getString(R.string.TextViewConference).replace("高清","高清\n"), R.drawable.office, new ConferenceAction(this)));
		// These two labels are fixed literals rather than string resources, so they do not change
		// with the app's locale.
		mainItems.add(new ActionMenuEntry("高清视频群呼".replace("高清","高清\n"), R.drawable.video_groupcall, new GroupVideoCallAction(this)));
		mainItems.add(new ActionMenuEntry("高清电话群呼".replace("高清","高清\n"), R.drawable.audio_groupcall, new GroupAudioCallAction(this)));
		mainItems.add(new ActionMenuEntry(getString(R.string.TextViewAudioMeeting).replace("高清","高清\n"), R.drawable.audiomeeting, new AudioMeetingAction(this)));
		
		// Entries built from a resource id skip the line-break rewrite used for the entries above.
		mainItems.add(new ActionMenuEntry(R.string.ButtonMessage, R.drawable.chatting, new MessageAction(this)));
		
		subItems.add(new ActionMenuEntry(R.string.TextViewInvite, R.drawable.invitation, new ShareAppAction(this)));
		subItems.add(new ActionMenuEntry(R.string.ButtonQueryRecharge, R.drawable.recharge, new PayAction(this)));
		subItems.add(new ActionMenuEntry(R.string.MenuFeedback, R.drawable.feedback, new FeedbackAction(this)));
		subItems.add(new ActionMenuEntry(R.string.TextViewSettings, R.drawable.settings, new SettingListAction(this)));
	}

	/**
	 * Called once from onCreate. The receiver stored in updateReceiver is the one onDestroy
	 * unregisters, so a second call would replace the only reference to the first receiver.
	 */
	public void registerUpdateReceiver() 
	{
		updateReceiver = new FreeModeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.freemode.update");
		filter.addAction("com.dorrorel.android.msg.title.update");
		registerReceiver(updateReceiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		initWithLayout(savedInstanceState, R.layout.simple_function);
		Logger.log("SIMPLE_FUNCTION", "onCreate" + GlobalData.getInstance().statusCode);
		registerUpdateReceiver();
	}

	@Override
	public void onDestroy() 
	{
		// The receiver is unregistered before super.onDestroy, matching its registration after
		// super.onCreate.
		unregisterReceiver(updateReceiver);
		
		super.onDestroy();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}

	private GridView gridView;
	private GridView gridView1;
	private FreeModeReceiver updateReceiver = null;
	/**
	 * The listeners are built at construction time with this activity, before onCreate runs, and
	 * are attached to the grids in initViews.
	 */
	private AdapterView.OnItemClickListener mainItemClickListener = new SimpleFunctionListClickListener(this);
	private AdapterView.OnItemClickListener subItemClickListener = new SimpleFunctionGridClickListener(this);
	private FunctionGridAdapter mainAdapter;
	FunctionGridAdapter subAdapter;
	List mainItems;
	List subItems;
}
