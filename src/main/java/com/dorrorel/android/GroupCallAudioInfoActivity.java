/*
 * Shows the saved audio group call for the logged-in number. It loads records of type 1 from
 * GroupCallStore and fills the text views from the first record only. initData looks up the views,
 * and initViews attaches the three click listeners to them. Both initListeners and onResume reload
 * and redraw, so the screen follows the store each time it comes back to the front. With no stored
 * record the info label and table are hidden, and the string fields keep whatever they held
 * before, which is null on first display.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;

import java.util.List;

public class GroupCallAudioInfoActivity extends
		BaseActivity {
	/**
	 * These values are copied from record 0 of infoList. They stay null or zero until a record is
	 * found, and an empty reload does not clear them.
	 */
	String hostname;
	String title;
	String password;
	String members;
	int callType;
	int groupType;
	List infoList;

	private TextView titleView;
	private TextView passwordView;
	private TextView callTypeView;
	private TextView numberView;
	private TextView groupInfoView;
	private TableLayout infoTable;
	private View addButton;
	private View dismissButton;
	private ImageView backButton;

	/**
	 * The listeners are built during field initialization with this activity as their argument;
	 * initViews attaches them to the buttons.
	 */
	private android.view.View.OnClickListener backListener = new GroupCallAudioInfoCloseListener(
			this);
	private android.view.View.OnClickListener dismissListener = new GroupCallAudioInfoCreateListener(
			this);
	private android.view.View.OnClickListener addListener = new GroupCallAudioInfoStartListener(
			this);

	@Override
	public void initData() {
		titleView = (TextView) findViewById(R.id.TextViewTitle);
		passwordView = (TextView) findViewById(R.id.TextViewPassword);
		callTypeView = (TextView) findViewById(R.id.TextViewCallType);
		numberView = (TextView) findViewById(R.id.TextViewMumber);
		groupInfoView = (TextView) findViewById(R.id.TextViewGroupInfo);
		infoTable = (TableLayout) findViewById(R.id.TableLayoutInfo);
		addButton = findViewById(R.id.ButtonAdd);
		dismissButton = findViewById(R.id.ButtonDismiss);
		backButton = (ImageView) findViewById(R.id.ButtonBack);

	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
		// These calls rely on initData having assigned the button fields first; otherwise they
		// would throw NullPointerException.
		addButton.setOnClickListener(addListener);
		dismissButton.setOnClickListener(dismissListener);
		backButton.setOnClickListener(backListener);

	}

	@Override
	public void initListeners() {
		// Records are read for the current account's number with type 1. Only element 0 is used
		// below, so any further records are not shown.
		infoList = com.dorrorel.android.util.GroupCallStore.loadGroupCalls(this,
				GlobalData.getInstance().networkState.number, 1);
		if (infoList.size() != 0) {
			groupInfoView.setVisibility(View.VISIBLE);
			infoTable.setVisibility(View.VISIBLE);
			// Each value comes from the raw List through a cast to GroupCallRecord, so an element
			// of any other type would throw ClassCastException here.
			hostname = ((com.dorrorel.android.util.GroupCallRecord) infoList.get(0))
					.getInfo().getHostname();
			title = ((com.dorrorel.android.util.GroupCallRecord) infoList.get(0))
					.getInfo().getTitle();
			password = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getPassword();
			callType = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getCallType();
			members = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getMembers();
			groupType = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getCallType();

		} else {
			groupInfoView.setVisibility(View.GONE);
			infoTable.setVisibility(View.GONE);
		}
		// These lines run on both branches. After an empty reload the views show the last values
		// held, or empty text when title and password are still null.
		titleView.setText(title);
		passwordView.setText(password);
		callTypeView.setText("电话群呼");
		// Members is a comma-separated string, and each comma gets a line break after it, so
		// "a,b,c" shows on three lines. When members is null, the number view keeps its previous
		// text.
		if (members != null) {
			String temp = members.replace(",", ",\n");
			numberView.setText(temp);
		}

	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.group_call_audio_info);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This repeats the load and redraw from initListeners so that changes saved by other
		// screens appear when this one resumes.
		infoList = com.dorrorel.android.util.GroupCallStore.loadGroupCalls(this,
				GlobalData.getInstance().networkState.number, 1);
		if (infoList.size() != 0) {
			groupInfoView.setVisibility(View.VISIBLE);
			infoTable.setVisibility(View.VISIBLE);
			hostname = ((com.dorrorel.android.util.GroupCallRecord) infoList.get(0))
					.getInfo().getHostname();
			title = ((com.dorrorel.android.util.GroupCallRecord) infoList.get(0))
					.getInfo().getTitle();
			password = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getPassword();
			callType = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getCallType();
			members = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getMembers();
			groupType = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getCallType();

		} else {
			groupInfoView.setVisibility(View.GONE);
			infoTable.setVisibility(View.GONE);
		}
		titleView.setText(title);
		passwordView.setText(password);
		callTypeView.setText("电话群呼");
		if (members != null) {
			String temp = members.replace(",", ",\n");
			numberView.setText(temp);
		}

	}

}
