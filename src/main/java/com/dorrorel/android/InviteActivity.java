/*
 * Dialog showing a meeting invitation whose type, number, password, title, time and description
 * come from intent extras. The info line names the meeting kind and number, and the three text
 * views show the title, time and description as given. Back (button or key) goes to
 * InviteCloseClickListener, and Join goes to MeetingInviteJoinClickListener. Both receive this
 * activity and can read its package-visible type, number and password.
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

public class InviteActivity extends SizedDialogActivity {
	private TextView titleView6;
	private TextView timeView;
	private TextView introView;
	private String titleText;
	private String timeText;
	private String introText;
	private Button joinButton;
	private Button backButton;
	private TextView infoView;

	String type;
	String number;
	String password;

	@Override
	public void initData() {
		infoView = (TextView) findViewById(R.id.TextViewInfo);
		backButton = (Button) findViewById(R.id.ButtonBack);
		joinButton = (Button) findViewById(R.id.ButtonJoin);

		titleView6 = (TextView) findViewById(R.id.TextViewTitle);
		timeView = (TextView) findViewById(R.id.TextViewTime);
		introView = (TextView) findViewById(R.id.TextViewIntro);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
		backButton.setOnClickListener(new InviteCloseClickListener(this));
		joinButton.setOnClickListener(new MeetingInviteJoinClickListener(this));
	}

	@Override
	public void refreshAll() {

		// Without an account the title is the app name; otherwise it is the label resource with
		// the formatted account number.
		if (GlobalData.getInstance().networkState == Account.NONE) {
			setTitle(R.string.app_name);
		} else {
			setTitle(getString(R.string.label,
					StringUtils.formatNumber(GlobalData.getInstance().networkState.number)));
		}

	}

	@Override
	public void initListeners() {
		// The extra keys are case-sensitive. "Type" must be present, since type.equals is called
		// on it directly.
		type = getIntent().getStringExtra("Type");
		number = getIntent().getStringExtra("Number");
		password = getIntent().getStringExtra("Pwd");
		titleText = getIntent().getStringExtra("Title");
		timeText = getIntent().getStringExtra("Time");
		introText = getIntent().getStringExtra("Introduce");

		// committer stays null unless the type is exactly "VIDEO" or "AUDIO".
		String committer = null;
		if (type.equals("VIDEO"))
			committer = getString(R.string.TextViewVideoMeeting);
		else if (type.equals("AUDIO"))
			committer = getString(R.string.TextViewAudioMeeting);

		infoView.setText(getString(R.string.TextViewInviteConfer, number,
				committer));
		titleView6.setText(titleText);
		timeView.setText(timeText);
		introView.setText(introText);

	}

	@Override
	public Bundle getStateBundle() {
		return null;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The left-icon feature is requested before the layout is set, as Android requires; its
		// drawable can only be set after the content exists.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		Window window = getWindow();
		window.setFormat(PixelFormat.TRANSLUCENT);
		initWithLayout(savedInstanceState, R.layout.invite);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				android.R.drawable.ic_dialog_info);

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
		// The hardware Back key performs the same action as the Back button and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
