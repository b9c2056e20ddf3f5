/*
 * Shows an incoming group call invitation in a translucent, dialog-sized window. initListeners
 * reads grouptype, hostname, password, title and members from the launching intent and fills the
 * info and title views. initViews attaches click listeners to the three buttons. sendInvite saves
 * the invitation to GroupCallStore under the current account, with the inviter's hostname as host.
 * The back key is turned into a click on the auto button.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorel.android.util.SizedDialogActivity;
import com.dorrorel.android.util.StringUtils;

public class GroupInviteDialogActivity extends
		SizedDialogActivity {
	String hostname;
	String title;
	private String password;
	private String members;
	/**
	 * A value of 0 selects the video meeting label and 1 the audio one; any other value leaves the
	 * label null.
	 */
	int groupType;

	private TextView titleView;
	private TextView introView;
	private TextView timeView;
	private TextView infoView;
	private Button autoButton;
	private Button noticeButton;
	private Button quitButton;

	// Stores the invitation as a received group call
	void sendInvite(int styple) {
		// The stored info ends with 0, while the create screen passes 1 in that place for calls it
		// starts itself.
		com.dorrorel.android.util.GroupCallInfo info = new com.dorrorel.android.util.GroupCallInfo(
				hostname, title, password, members, groupType, 0);
		// This reads GlobalData.getInstance().networkState.number, so it throws
		// NullPointerException if networkState is null.
		com.dorrorel.android.util.GroupCallStore.addGroupCall(
				GroupInviteDialogActivity.this, GlobalData.getInstance().networkState.number, hostname, info);
	}

	@Override
	public void initData() {
		infoView = (TextView) findViewById(R.id.TextViewInfo);
		autoButton = (Button) findViewById(R.id.ButtonAuto);
		noticeButton = (Button) findViewById(R.id.ButtonNotice);
		quitButton = (Button) findViewById(R.id.ButtonQuit);
		titleView = (TextView) findViewById(R.id.TextViewTitle);
		timeView = (TextView) findViewById(R.id.TextViewTime);
		introView = (TextView) findViewById(R.id.TextViewIntro);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
		autoButton.setOnClickListener(new InviteCreateClickListener(this));
		quitButton.setOnClickListener(new RefuseGroupClickListener(this));
		noticeButton.setOnClickListener(new InviteJoinClickListener(this));
	}

	@Override
	public void refreshAll() {
		// networkState is compared with Account.EMPTY by identity. In every other case the title
		// is the formatted account name placed into the label string.
		if (GlobalData.getInstance().networkState == com.dorrorel.android.util.Account.EMPTY) {
			setTitle(R.string.app_name);
		} else {
			setTitle(getString(R.string.label, StringUtils
					.formatName(GlobalData.getInstance().networkState.name)));
		}
	}

	@Override
	public void initListeners() {
		groupType = this.getIntent().getIntExtra("grouptype", 0);
		hostname = this.getIntent().getStringExtra("hostname");
		password = this.getIntent().getStringExtra("password");
		title = this.getIntent().getStringExtra("title");
		members = this.getIntent().getStringExtra("members");
		String conferenceType = null;
		if (groupType == 0) {
			conferenceType = getString(R.string.TextViewVideoMeeting);
		} else if (groupType == 1) {
			conferenceType = getString(R.string.TextViewAudioMeeting);
		}
		// For grouptype values other than 0 or 1, null is passed as the second format argument.
		infoView.setText(getString(R.string.TextViewInviteConfer, hostname,
				conferenceType));
		titleView.setText(title);
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		initWithLayout(savedInstanceState, R.layout.group_invite);
		setTitle(title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back runs the auto button's click listener and returns true, so the default back
		// handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			autoButton.performClick();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
