/*
 * Shows an invitation dialog for joining a group meeting. initListeners reads the host name,
 * password, group type and title from the launching intent and builds the invitation text from
 * them. initViews wires Join and Quit to listeners that receive this activity, so they can read
 * the package-visible hostName, password and groupType fields. refreshAll sets the window title
 * from the global network state, and Back is routed to Join.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.SizedDialogActivity;
import com.dorrorel.android.util.StringUtils;

public class GroupJoinDialogActivity extends SizedDialogActivity {
	private TextView titleView;
	private TextView timeView;
	private TextView introView;
	private Button joinButton;
	private Button quitButton;
	private TextView infoView;
	private String title;

	String hostName;
	String password;
	int groupType;

	@Override
	public void initData() {
		infoView = (TextView) findViewById(R.id.TextViewInfo);
		joinButton = (Button) findViewById(R.id.ButtonJoin);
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
		joinButton.setOnClickListener(new JoinDialogOkListener(this));
		quitButton.setOnClickListener(new GroupJoinDialogCancelListener(this));
	}

	@Override
	public void refreshAll() {

		// With no account the title is the app name; otherwise it is the label string filled with
		// the account number, formatted by StringUtils.
		if (GlobalData.getInstance().networkState == Account.NONE) {
			setTitle(R.string.app_name);
		} else {
			setTitle(getString(R.string.label,
					StringUtils.formatNumber(GlobalData.getInstance().networkState.number)));
		}

	}

	@Override
	public void initListeners() {
		// A missing "grouptype" extra reads as 0, so it is shown as a video meeting.
		groupType = getIntent().getIntExtra("grouptype", 0);
		hostName = getIntent().getStringExtra("hostname");
		password = getIntent().getStringExtra("password");
		title = getIntent().getStringExtra("title");

		// committer is left null for any group type other than 0 or 1, and that null is passed
		// into the format string as is.
		String committer = null;
		if (groupType == 0)
			committer = getString(R.string.TextViewVideoMeeting);
		else if (groupType == 1)
			committer = getString(R.string.TextViewAudioMeeting);
		infoView.setText(getString(R.string.TextViewInviteConfer, hostName,
				committer));
	}

	@Override
	public Bundle getStateBundle() {
		return null;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFormat(PixelFormat.TRANSLUCENT);
		initWithLayout(savedInstanceState, R.layout.group_join);
		// title is only filled by initListeners, so it is null here unless initWithLayout has
		// already run that method.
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
		// Back triggers the Join button's click rather than Quit, and returns true so the default
		// finish does not also happen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			joinButton.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
