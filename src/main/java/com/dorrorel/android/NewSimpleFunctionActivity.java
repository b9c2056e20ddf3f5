/*
 * Shows two grids of action tiles: a main grid of nine tiles and a second grid of three tiles
 * using invite, recharge-query and help string resources. initListeners builds both item lists
 * through registerStatusReceiver, wraps them in FunctionGridAdapter instances and attaches them.
 * initViews wires the grid item listeners and the two image buttons. A separate receiver for
 * free-mode and title updates is registered in onCreate and unregistered in onDestroy.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.FunctionGridAdapter;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.ActionMenuEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a simple grid interface from which to choose an action.
 */
public class NewSimpleFunctionActivity extends BaseActivity {

	private GridView functionGrid;
	private GridView featureGrid;
	
	private ImageView settingButton;
	private ImageView backButton;
	
	/**
	 * The lists of MenuItems shown in the two grids. Each MenuItem defines
	 * the pairing between a label and an Action.
	 */
	List functionItems;
	/**
	 * Both lists are rebuilt by registerStatusReceiver on each initListeners call; functionItems
	 * feeds functionGrid and inviteItems feeds featureGrid.
	 */
	List inviteItems;
	/**
	 * The adapters backing the two grids.
	 */
	private FunctionGridAdapter functionAdapter;
	FunctionGridAdapter inviteAdapter;

	private View.OnClickListener backClickListener = new QuitClickListener(this);
	
	private View.OnClickListener settingClickListener = new FunctionSettingsClickListener(this);
	
	private AdapterView.OnItemClickListener functionItemClickListener = 
		new FunctionGridItemClickListener(this);
	
	private AdapterView.OnItemClickListener inviteItemClickListener = 
		new FunctionListItemClickListener(this);
	
	@Override
	public void initData() {
		
		// inviteItems end up in the view gridview1 and functionItems in the view gridview.
		featureGrid = (GridView)findViewById(R.id.gridview1);

		functionGrid = (GridView)findViewById(R.id.gridview);
		
		settingButton = (ImageView)findViewById(R.id.setting);
		backButton = (ImageView)findViewById(R.id.newback);
	}
	
	@Override
	public void loadContent(Bundle state) {}
	
	@Override
	public void initViews() {
		// Each grid gets the listener matching its item list, and both image buttons share one
		// background drawable.
		functionGrid.setOnItemClickListener(functionItemClickListener);
		
		featureGrid.setOnItemClickListener(inviteItemClickListener);
		
		settingButton.setOnClickListener(settingClickListener);
		
		settingButton.setBackgroundResource(R.drawable.newsetting_bg);
		
		backButton.setOnClickListener(backClickListener);
		
		backButton.setBackgroundResource(R.drawable.newsetting_bg);
		
	}

	/**
	 * Populate the menu items with all of the possible options and attach
	 * them to the grids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initListeners() {
		
		if(functionAdapter==null){
			functionAdapter = new FunctionGridAdapter(this, 2);
		}
		if(inviteAdapter==null){
			inviteAdapter = new FunctionGridAdapter(this, 1);
		}
		
		// Must run before setItems because it replaces both lists with newly built ones. Each call
		// therefore rebuilds every tile, while the adapters, created only once above, simply
		// receive the new lists.
		registerStatusReceiver();

		functionAdapter.setItems(functionItems);
		inviteAdapter.setItems(inviteItems);
	        
		functionGrid.setAdapter(functionAdapter);
		featureGrid.setAdapter(inviteAdapter);
	}


	/**
	 * Returns null because this screen keeps no state to restore.
	 */
	@Override
	public Bundle getStateBundle(){
		return null;
	}
	
	/**
	 * Builds both item lists from scratch. A label containing 高清 has that marker replaced by four
	 * spaces, the marker and a line break, so "X高清Y" becomes "X    高清\nY"; any other label gets a
	 * trailing line break, so every main-grid label holds one.
	 */
	void registerStatusReceiver(){
		functionItems= new ArrayList<ActionMenuEntry>();
		inviteItems = new ArrayList<ActionMenuEntry>();
		functionItems.add(new ActionMenuEntry(
				this.getString(R.string.TextViewVideoPhone).contains("高清")?
				this.getString(R.string.TextViewVideoPhone).replace("高清", "    高清\n"):
				this.getString(R.string.TextViewVideoPhone) + "\n",
				R.drawable.newvediotel,
					new FunctionVideoCallAction(this)));
		functionItems.add(new ActionMenuEntry(
				this.getString(R.string.TextViewConference).contains("高清")?
				this.getString(R.string.TextViewConference).replace("高清", "    高清\n"):
				this.getString(R.string.TextViewConference) + "\n",
				R.drawable.newvediomeeting,
						new FunctionConferenceAction(this)));
		functionItems.add(new ActionMenuEntry(
				this.getString(R.string.TextViewAudioMeeting).contains("高清")?
				this.getString(R.string.TextViewAudioMeeting).replace("高清", "    高清\n"):
				this.getString(R.string.TextViewAudioMeeting) + "\n",
					R.drawable.newmeeting,
						new FunctionAudioMeetingAction(this)));
		functionItems.add(new ActionMenuEntry(
				this.getString(R.string.TextViewVideoMonitor).contains("高清")?
				this.getString(R.string.TextViewVideoMonitor).replace("高清", "    高清\n"):
				this.getString(R.string.TextViewVideoMonitor) + "\n",
					R.drawable.newmonitor,
						new FunctionMonitorAction(this)));
		functionItems.add(new ActionMenuEntry(
				this.getString(R.string.TextViewVideoMulticast).contains("高清")?
				this.getString(R.string.TextViewVideoMulticast).replace("高清", "    高清\n"):
				this.getString(R.string.TextViewVideoMulticast) + "\n",
						R.drawable.newmonitors,
								new FunctionMulticastAction(this)));
		// The label is a literal with its own trailing line break rather than a string resource,
		// so it is not localised.
		functionItems.add(new ActionMenuEntry("文件直达\n",
				R.drawable.newfileto,
					new OpenSendFileListener(this)));
		functionItems.add(new ActionMenuEntry(this.getString(R.string.TextViewVideoMeeting).contains("高清")?
				this.getString(R.string.TextViewVideoMeeting).replace("高清", "    高清\n"):
				this.getString(R.string.TextViewVideoMeeting) + "\n",
					R.drawable.newvideos,
							new FunctionGroupVideoAction(this)));
		functionItems.add(new ActionMenuEntry(this.getString(R.string.TextViewCallMeeting).contains("高清")?
				this.getString(R.string.TextViewCallMeeting).replace("高清", "    高清\n"):
				this.getString(R.string.TextViewCallMeeting) + "\n",
			                R.drawable.newtels,
					new FunctionGroupAudioAction(this)));
		functionItems.add(new ActionMenuEntry("行程定位\n",
                    R.drawable.newmylocal_60,
				new FunctionLocationAction(this)));
		// The second grid uses the constructor taking string resource ids, so these labels get no
		// line-break handling.
		inviteItems.add(new ActionMenuEntry(R.string.TextViewInvite,
				R.drawable.newadd_function,
					new FunctionShareAction(this)));
		inviteItems.add(new ActionMenuEntry(R.string.ButtonQueryRecharge,
				R.drawable.newpay_function,
					new FunctionPayAction(this)));
		inviteItems.add(new ActionMenuEntry(R.string.ButtonHelp, 
				R.drawable.newhelp_function,
					new FunctionHelpAction(this)));
	}
	
	/**
	 * The receiver for free mode and title updates.
	 */
	private FunctionUpdateReceiver freeModeReceiver = null;
	
	/**
	 * Function to set up and register the free mode and title update receiver.
	 */
	public void registerFreeModeReceiver(){
		freeModeReceiver = new FunctionUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.freemode.update");
		filter.addAction("com.dorrorel.android.msg.title.update");
		this.registerReceiver(freeModeReceiver, filter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initWithLayout(savedInstanceState, R.layout.newsimple_function);
        Logger.info("info-NewSimpleFunctionActivity", "onCreate,globalData.freeUser="
        		+GlobalData.getInstance().pendingRestart);
        // Paired with unregisterReceiver in onDestroy, which runs before the base class tears
        // down.
        registerFreeModeReceiver();
	}
	
	@Override
	public void onDestroy(){
		unregisterReceiver(freeModeReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
}
