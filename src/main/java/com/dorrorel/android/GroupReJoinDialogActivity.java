/*
 * Asks whether to rejoin a video or audio meeting that was not left normally, reusing the group
 * join layout. initListeners reads the host name, password and video flag from the intent, and
 * initViews gives this activity to the rejoin listeners so they can read those package-visible
 * fields. As in the join dialog, refreshAll titles the window from the global network state, and
 * Back is routed to the join button.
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

public class GroupReJoinDialogActivity extends SizedDialogActivity {
	private TextView titleView5;
	private TextView timeView;
	private TextView introView;
	private Button joinButton;
	private Button quitButton;
	private TextView infoView;

	String hostName;
	String password;
	boolean isVideo;

	@Override
	public void initData() {
		infoView = (TextView) findViewById(R.id.TextViewInfo);
		joinButton = (Button) findViewById(R.id.ButtonJoin);
		quitButton = (Button) findViewById(R.id.ButtonQuit);

		titleView5 = (TextView) findViewById(R.id.TextViewTitle);
		timeView = (TextView) findViewById(R.id.TextViewTime);
		introView = (TextView) findViewById(R.id.TextViewIntro);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
		joinButton.setOnClickListener(new ReJoinOkListener(this));
		quitButton.setOnClickListener(new ReJoinClearListener(this));
	}

	@Override
	public void refreshAll() {

		// Without an account the window shows the app name; otherwise it shows the label resource
		// filled with the formatted account number.
		if (GlobalData.getInstance().networkState == Account.NONE) {
			setTitle(R.string.app_name);
		} else {
			setTitle(getString(R.string.label,
					StringUtils.formatNumber(GlobalData.getInstance().networkState.number)));
		}

	}

	@Override
	public void initListeners() {
		hostName = getIntent().getStringExtra("hostname");
		password = getIntent().getStringExtra("password");
		// A missing "isvideo" extra reads as false, so the prompt names an audio meeting.
		isVideo = getIntent().getBooleanExtra("isvideo", false);

		String committer = null;
		if (isVideo)
			committer = getString(R.string.TextViewVideoMeeting);
		else
			committer = getString(R.string.TextViewAudioMeeting);
		// The prompt is built inline in Chinese rather than from a string resource: it says the
		// meeting was just found not to have exited normally and asks whether to join again.
		infoView.setText("刚刚检测到您的" + committer + "未正常退出，是否从新加入？");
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
		// Unlike the join dialog, no explicit title is set after the layout is applied.
		initWithLayout(savedInstanceState, R.layout.group_join);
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
		// Back acts as the rejoin button and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			joinButton.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
