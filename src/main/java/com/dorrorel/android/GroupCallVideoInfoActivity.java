/*
 * Shows the saved video group call for the logged-in number. It loads records of type 0 from
 * GroupCallStore and fills the labels from the first one. onCreate also asks the native layer,
 * through Jni, to switch to mode 2 once the layout is set. initData binds the views, and initViews
 * attaches the back, dismiss and add listeners. initListeners and onResume both reload and redraw.
 * With no stored record the info label and table are hidden, and the fields keep their earlier
 * values.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.Logger;

import java.util.List;

public class GroupCallVideoInfoActivity extends
		BaseActivity {
	/**
	 * These fields are filled from record 0 of the store. They are never reset, so after a reload
	 * that finds nothing they still hold the last record's values.
	 */
	String hostname;
	String title;
	String password;
	String members;
	int callType;
	List infoList;

	private TextView titleView;
	private TextView passwordView;
	private TextView callTypeView;
	private TextView numberView;
	private ImageView backButton;
	private TextView groupInfoView;
	private TableLayout infoTable;
	private View addButton;
	private View dismissButton;

	/**
	 * The listeners are created along with the activity and attached to the views in initViews.
	 */
	private android.view.View.OnClickListener backListener = new FinishVideoInfoListener(
			this);
	private android.view.View.OnClickListener dismissListener = new OpenCreateGroupListener(
			this);
	private android.view.View.OnClickListener addListener = new StartConferenceListener(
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
		// This depends on initData having run, since the three view fields start out null.
		addButton.setOnClickListener(addListener);
		dismissButton.setOnClickListener(dismissListener);
		backButton.setOnClickListener(backListener);

	}

	@Override
	public void initListeners() {
		// Type 0 selects video records; the audio screen passes 1 to the same call.
		infoList = com.dorrorel.android.util.GroupCallStore.loadGroupCalls(this,
				GlobalData.getInstance().networkState.number, 0);
		if (infoList.size() != 0) {
			groupInfoView.setVisibility(View.VISIBLE);
			infoTable.setVisibility(View.VISIBLE);
			// The raw List element is cast to GroupCallRecord for every read, and a foreign
			// element type fails with ClassCastException.
			hostname = ((com.dorrorel.android.util.GroupCallRecord) infoList.get(0))
					.getInfo().getHostname();
			title = ((com.dorrorel.android.util.GroupCallRecord) infoList.get(0))
					.getInfo().getTitle();
			password = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getPassword();
			members = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getMembers();
			callType = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getCallType();

		} else {
			groupInfoView.setVisibility(View.GONE);
			infoTable.setVisibility(View.GONE);
		}
		// Display runs whether or not a record was found, so an empty store leaves the last shown
		// or null values in place.
		titleView.setText(title);
		passwordView.setText(password);
		callTypeView.setText("视频群呼");
		// Commas are kept and followed by a newline, so "1,2" displays as "1," and "2" on separate
		// lines.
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
		initWithLayout(savedInstanceState, R.layout.group_call_video_info);
		Logger.log("info", "开始设置高清");
		// A new Jni instance is created only to call SetMode(2), on the main thread, after
		// initWithLayout, and between the two log lines.
		Jni jni = new Jni();
		jni.SetMode(2);
		Logger.log("info", "设置高清结束");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reloads on every resume so that calls saved or removed elsewhere show here without
		// recreating the activity.
		infoList = com.dorrorel.android.util.GroupCallStore.loadGroupCalls(this,
				GlobalData.getInstance().networkState.number, 0);
		if (infoList.size() != 0) {
			groupInfoView.setVisibility(View.VISIBLE);
			infoTable.setVisibility(View.VISIBLE);
			hostname = ((com.dorrorel.android.util.GroupCallRecord) infoList.get(0))
					.getInfo().getHostname();
			title = ((com.dorrorel.android.util.GroupCallRecord) infoList.get(0))
					.getInfo().getTitle();
			password = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getPassword();
			members = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getMembers();
			callType = ((com.dorrorel.android.util.GroupCallRecord) infoList
					.get(0)).getInfo().getCallType();

		} else {
			groupInfoView.setVisibility(View.GONE);
			infoTable.setVisibility(View.GONE);
		}
		titleView.setText(title);
		passwordView.setText(password);
		callTypeView.setText("视频群呼");
		if (members != null) {
			String temp = members.replace(",", ",\n");
			numberView.setText(temp);
		}

	}

}
