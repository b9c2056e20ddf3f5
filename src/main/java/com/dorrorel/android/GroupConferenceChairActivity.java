/*
 * Starts a group conference as chair. It checks the login state and the target account, then sends
 * the details in an in-app broadcast and closes. onCreate sets the layout, registers a room-info
 * receiver, starts a background task that loads server addresses, and schedules a runnable for 15
 * seconds later. onDestroy unregisters that receiver and drops pending handler callbacks.
 * initListeners copies hostname, title, password, member and call type from the launching intent;
 * startConference later forwards title and member. The back key is always consumed, and it
 * broadcasts a leave action once roomMembers is set.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.StringUtils;

public class GroupConferenceChairActivity extends
		BaseActivity {
	/**
	 * getServers returns this array when the configuration holds no "conference" values.
	 */
	private static String[] serverAddresses = { "203.0.113.1",
			"203.0.113.2", "203.0.113.3", "203.0.113.4" };
	String hostname;
	String title;
	String password;
	String member;
	int callType;
	/**
	 * This field is not set in this class; onKeyDown sends the leave broadcast only when it is
	 * non-null.
	 */
	String[] roomMembers = null;
	String blank = "";
	/**
	 * Handler() binds to the looper of the thread that builds the activity, so posted runnables
	 * run on the main thread.
	 */
	Handler handler = new Handler();

	// Configured conference servers, or the built-in list when none are given
	static String[] getServers(String data) {
		// On fallback the shared static array itself is returned, so a caller that writes into it
		// changes the fallback for every later call.
		String[] v = StringUtils.getValues(data, "conference");
		if (v == null || v.length == 0) {
			v = serverAddresses;
		}
		return v;
	}

	/**
	 * The field is kept so that onDestroy can unregister the same instance that onCreate
	 * registered.
	 */
	private GroupConferenceChairRoomInfoReceiver receiver = null;

	private void registerStatusReceiver() {
		receiver = new GroupConferenceChairRoomInfoReceiver(this);
		IntentFilter statusIntentFilter = new IntentFilter();
		statusIntentFilter.addAction("com.dorrorel.android.msg.Office.roominfo");
		// RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
		registerReceiver(receiver, statusIntentFilter, RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void initData() {
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	public void startConference(String com_number, String pwd,
			String transIp, int cameraInfo) {
		// Proceeds only when logged in (not offline, logging in or cancelled), a valid user, and with
		// a real account. Otherwise a connecting notice is shown.
		if ((GlobalData.getInstance().connectionStatus != com.dorrorel.android.util.CallState.OFFLINE)
				&& (GlobalData.getInstance().connectionStatus != com.dorrorel.android.util.CallState.LOGINNING)
				&& (GlobalData.getInstance().connectionStatus != com.dorrorel.android.util.CallState.LOGINCANCEL)
				&& (GlobalData.getInstance().connecting == false)
				&& (GlobalData.getInstance().networkState != com.dorrorel.android.util.Account.EMPTY)
				&& (GlobalData.getInstance().networkState != null)
				&& (GlobalData.getInstance().networkState != com.dorrorel.android.util.Account.EMPTY)
				&& (GlobalData.getInstance().networkState != null)) {
			// While dialing is set, the request stops at an info dialog and nothing is broadcast.
			if (GlobalData.getInstance().dialing) {
				new AlertDialog.Builder(this)					
						.setTitle(getString(R.string.DialogTitleInfo))
						.setMessage(getString(R.string.DialogMessageTrialExpired))
						.setPositiveButton(
								getString(R.string.DialogButtonClose), null)
						.show();
			} else {
				com.dorrorel.android.util.TargetAccount a = new com.dorrorel.android.util.TargetAccount(
						com_number, pwd, cameraInfo);
				// The conference number and password are validated with the caller's camera value.
				// Nonzero codes select messages as follows: 3 is camera, -1 or 1 is empty number,
				// 2 is password, and anything else is unknown.
				int av = a.validate();
				if (av != 0) {
					String errorMsg2 = getString(R.string.DialogMessageUnknownError);
					switch (av) {
					case 3:
						errorMsg2 = getString(R.string.DialogMessageMonitorCameraInvalid);
						break;
					case -1:
					case 1:
						errorMsg2 = getString(R.string.DialogMessageNumEmpty);
						break;
					case 2:
						errorMsg2 = getString(R.string.DialogMessageMonitorPwdInvalid);
						break;
					}
					new AlertDialog.Builder(this)
							.setTitle(getString(R.string.DialogTitleError))
							.setMessage(errorMsg2)
							.setNeutralButton(
									getString(R.string.DialogButtonClose),
									new DismissChairDialogListener(this))
							.show();
				} else {
					Intent startConference = new Intent(
							"com.dorrorel.android.msg.group.conference.chair");
					Bundle myBundle = new Bundle();
					myBundle.putString("Number", com_number);
					myBundle.putString("Pwd", pwd);
					// ConferInfo, Time and Introduce are sent as empty strings. Title and member
					// come from the intent extras, so they are null when the launching intent
					// lacked them.
					myBundle.putString("ConferInfo", "");
					myBundle.putString("TransIP", transIp);
					myBundle.putInt("CameraInfo", cameraInfo);
					myBundle.putString("Title", this.title);
					myBundle.putString("Time", "");
					myBundle.putString("Introduce", "");
					myBundle.putString("member", this.member);
					startConference.putExtras(myBundle);
					startConference.setPackage(getPackageName());
					sendBroadcast(startConference);
					com.dorrorel.android.util.Logger.log("info", "transIp=" + transIp);
					// The screen closes only after a broadcast is sent; on every dialog path it
					// stays open.
					finish();
				}
			}
		} else {
			new AlertDialog.Builder(this)				
					.setTitle(getString(R.string.DialogTitleInfo))
					.setMessage(getString(R.string.DialogMessageConnecting))
					.setPositiveButton(getString(R.string.DialogButtonClose),
							null).show();
		}
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initListeners() {
		Intent intent = this.getIntent();
		hostname = intent.getStringExtra("hostname");
		title = intent.getStringExtra("title");
		password = intent.getStringExtra("password");
		member = intent.getStringExtra("member");
		callType = intent.getIntExtra("calltype", 0);
		com.dorrorel.android.util.Logger.log("info", "hostname=" + hostname + ",title=" + title
				+ ",member=" + member + ",type=" + callType);
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.group_conference);
		registerStatusReceiver();
		// The task receives this activity and runs on the shared thread pool, so it can run in
		// parallel with other background tasks.
		new ChairServerIpLoaderTask(this).executeOnExecutor(
				BackgroundTask.THREAD_POOL_EXECUTOR,
				new Void[0]);
		// The runnable is posted once; removeCallbacksAndMessages(null) in onDestroy cancels it if
		// the activity ends before 15 seconds.
		handler.postDelayed(new FinishChairRunnable(this), 15000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver registered in onCreate is removed here; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		int i = event.getKeyCode();
		// Back always returns true, so the default handling never runs and the key does not close
		// the screen by itself.
		if (i == KeyEvent.KEYCODE_BACK) {
			b = true;
			if (roomMembers != null) {
				Intent intent4 = new Intent(
						"com.dorrorel.android.msg.Office.joinerleave");
				sendBroadcast(intent4);
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
