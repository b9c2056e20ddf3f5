/*
 * Joins an existing group conference by number and password. It checks the login state, the
 * in-call flag and the target account, and it refuses a number that belongs to this account. On
 * success it records the pending room in GlobalData, broadcasts the join inside the app and
 * finishes. onCreate registers a room-info receiver, starts a background task that loads server
 * addresses, and schedules a 15-second runnable; onDestroy undoes the registration and the
 * schedule. The back key is always consumed and broadcasts a leave action once roomMembers is set.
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

public class GroupConferenceJoinActivity extends
		BaseActivity {
	/**
	 * These are the fallback values getServers returns when no "conference" entries are
	 * configured.
	 */
	private static String[] serverAddresses = { "203.0.113.1",
			"203.0.113.2", "203.0.113.3", "203.0.113.4" };
	String hostname;
	String password;
	/**
	 * Nothing in this class assigns roomMembers; a non-null value is the only case in which back
	 * sends the leave broadcast.
	 */
	String[] roomMembers = null;
	/**
	 * This handler is created on the activity's thread, and onDestroy clears every callback and
	 * message posted to it.
	 */
	Handler handler = new Handler();
	private JoinRoomInfoReceiver receiver = null;

	// Configured conference servers, or the built-in list when none are given
	static String[] getServers(String data) {
		// Both a null and a zero-length result fall back, and the static array is shared with
		// every caller that gets it.
		String[] v = StringUtils.getValues(data, "conference");
		if (v == null || v.length == 0) {
			v = serverAddresses;
		}
		return v;
	}

	private void registerStatusReceiver() {
		receiver = new JoinRoomInfoReceiver(this);
		IntentFilter statusIntentFilter = new IntentFilter();
		statusIntentFilter.addAction("com.dorrorel.android.msg.Office.roominfo");
		// The receiver only gets broadcasts sent from this app, and the stored reference is what
		// onDestroy unregisters.
		registerReceiver(receiver, statusIntentFilter, RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void initData() {

	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	public void joinConference(String com_number, String confNo, int cameraInfo) {
		// Proceeds only when logged in, a valid user and with a real account. Otherwise a connecting
		// notice is shown.
		if ((GlobalData.getInstance().connectionStatus != com.dorrorel.android.util.CallState.OFFLINE)
				&& (GlobalData.getInstance().connectionStatus != com.dorrorel.android.util.CallState.LOGINNING)
				&& (GlobalData.getInstance().connectionStatus != com.dorrorel.android.util.CallState.LOGINCANCEL)
				&& (GlobalData.getInstance().connecting == false)
				&& (GlobalData.getInstance().networkState != com.dorrorel.android.util.Account.EMPTY)
				&& (GlobalData.getInstance().networkState != null)) {
			// An active call blocks the join with an info dialog, before any validation or
			// broadcast.
			if (GlobalData.getInstance().callActive) {
				new AlertDialog.Builder(this)					
						.setTitle(getString(R.string.DialogTitleInfo))
						.setMessage(getString(R.string.DialogMessageTrialExpired))
						.setPositiveButton(
								getString(R.string.DialogButtonClose), null)
						.show();
			} else {
				com.dorrorel.android.util.TargetAccount a = new com.dorrorel.android.util.TargetAccount(
						com_number, confNo, cameraInfo);
				// The conference number is passed as the password argument of TargetAccount, so a
				// bad value yields code 2 and the password message.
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
									new DismissJoinDialogListener(this))
							.show();
				} else {
					// A match on any one of three comparisons stops the join. The number is
					// checked against the account number and the bind number. When the default
					// region is "86" and hasCountryCode reports that prefix, the stripped form is
					// also checked against the bind number. Otherwise localNumber is com_number
					// itself.
					if (GlobalData.getInstance().networkState != null) {
						// Refuse to join a conference hosted by this account itself
						String localNumber;
						if (("86".equals(GlobalData.getInstance().defaultRegion))
								&& (StringUtils.hasCountryCode("86",com_number))) {
							localNumber = StringUtils.stripCountryCode("86",com_number);
						} else {
							localNumber = com_number;
						}
						if ((com_number.equals(GlobalData.getInstance().networkState.number))
								|| (com_number.equals(GlobalData.getInstance().networkState.bindNumber))
								|| (localNumber.equals(GlobalData.getInstance().networkState.bindNumber))) {
							new AlertDialog.Builder(this)
									.setTitle(
											getString(R.string.DialogTitleError))
									.setMessage(
											getString(R.string.DialogMessageMonitorSelf))
									.setNeutralButton(
											getString(R.string.DialogButtonClose),
											null).show();
							// Returning here skips the broadcast and finish, so the user stays on
							// this screen.
							return;
						}
					}
					Intent joinConference = new Intent(
							"com.dorrorel.android.msg.group.conference.join");
					Bundle myBundle = new Bundle();
					// The join state is recorded before the broadcast, so receivers can read the
					// number and password from GlobalData.getInstance().
					GlobalData.getInstance().joiningConference = true;
					GlobalData.getInstance().pendingRoom = com_number;
					GlobalData.getInstance().pendingPassword = confNo;
					// Number and Pwd travel in the extras as well as in GlobalData, with
					// CameraInfo only in the extras.
					myBundle.putString("Number", com_number);
					myBundle.putString("Pwd", confNo);
					myBundle.putInt("CameraInfo", cameraInfo);
					joinConference.putExtras(myBundle);
					// Limiting the package keeps the join request inside this app.
					joinConference.setPackage(getPackageName());
					sendBroadcast(joinConference);
					// Finishing happens only on the success path; every dialog branch keeps the
					// activity open.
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
		// The password is read from the "Pwd" extra, a different key from the lowercase "password"
		// used by the chair screen.
		password = intent.getStringExtra("Pwd");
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
		// The task gets a reference to this activity and runs on the shared thread pool with an
		// empty argument array.
		new JoinServerIpLoaderTask(this).executeOnExecutor(
				BackgroundTask.THREAD_POOL_EXECUTOR,
				new Void[0]);
		// If the activity is destroyed first, onDestroy removes this runnable before it can run.
		handler.postDelayed(new FinishJoinRunnable(this), 15000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This must pair with the registration in onCreate; an unregistered receiver here would
		// throw IllegalArgumentException.
		unregisterReceiver(receiver);
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		int i = event.getKeyCode();
		// Back is consumed every time; the leave broadcast goes out only when roomMembers is
		// non-null.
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
