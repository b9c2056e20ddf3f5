/*
 * Runs the conference join form. It fills the country code, meeting number and password from
 * launch extras or a saved bundle. On join it checks the connection state and the input, then
 * broadcasts a conference join request within the app's own package and finishes. The overridden
 * hooks initData, loadContent, initViews and initListeners bind the views, restore saved text,
 * attach click listeners and parse the launch number. isMobile, set while parsing, decides whether
 * the mobile label and the country-code row show. A receiver for room-info broadcasts lives from
 * onCreate to onDestroy.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.FastConferenceAdapter;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class NewConferenceJoinActivity extends BaseActivity {
	EditText countryCodeEdit;
	EditText conferenceNumEdit;
	EditText conferencePwdEdit;
	private EditText loginIpEdit;
	Button joinButton;
	Button fastConferButton;
	TextView conferenceNumView;
	View countryCodeLayout;
	/**
	 * Filled by registerStatusReceiver: six TargetAccount entries while an account number is set,
	 * otherwise empty.
	 */
	List roomList;
	FastConferenceAdapter pendingState;
	/**
	 * Set from the shape of the launch Number extra in initListeners. getStateBundle does not save
	 * it, so loadContent relies on the value this instance already holds.
	 */
	boolean isMobile;
	/**
	 * Taken from ConferenceMainActivity.getServerList() once, when the parent is a
	 * ConferenceMainActivity. Otherwise it stays null.
	 */
	String[] groupNames;

	/**
	 * Makes initListeners read the launch extras only on its first call, so later calls keep the
	 * user's typing.
	 */
	private boolean firstLaunch = true;

	/**
	 * Attached to the number label in initViews.
	 */
	private View.OnClickListener mobileClickListener = new CountryPickClickListener(
			this);

	private void initHook() {
	}

	View.OnClickListener fastConferClickListener = new FastConferenceClickListener(
			this);
	View.OnClickListener joinClickListener = new JoinConferenceClickListener(
			this);

	@Override
	public void initData() {
		// loadContent, initViews, initListeners and getStateBundle use these fields without null
		// checks, so the layout must define every id.
		countryCodeEdit = (EditText) findViewById(R.id.EditTextCountryCode);
		conferenceNumEdit = (EditText) findViewById(R.id.EditTextConNum);
		conferencePwdEdit = (EditText) findViewById(R.id.EditTextConPwd);
		loginIpEdit = (EditText) findViewById(R.id.EditTextLoginIP);
		joinButton = (Button) findViewById(R.id.ButtonJoin);
		fastConferButton = (Button) findViewById(R.id.ButtonFastConfer);
		countryCodeLayout = findViewById(R.id.LinearCountryCode);
		conferenceNumView = (TextView) findViewById(R.id.TextViewConNum);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		if (null != savedInstanceState) {
			// The keys match those that getStateBundle writes. A missing key leaves the field
			// unchanged.
			String country = savedInstanceState.getString("Country");
			if (null != country) {
				countryCodeEdit.setText(country);
			}
			String num = savedInstanceState.getString("Num");
			if (null != num) {
				conferenceNumEdit.setText(num);
			}
			String pwd = savedInstanceState.getString("Pwd");
			if (null != pwd) {
				conferencePwdEdit.setText(pwd);
			}
			String loginIP = savedInstanceState.getString("LoginIP");
			if (null != loginIP) {
				loginIpEdit.setText(loginIP);
			}
			// isMobile is not in the bundle, so this branch depends on the flag already being set
			// on this instance.
			if (isMobile) {
				conferenceNumView.setText(R.string.TextViewProfileMobile);
				countryCodeLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Joining is refused with an info dialog while offline, logging in, login cancelled or invalid user,
	 * or with no account. Otherwise TargetAccount.validate() checks the input, and each non-zero code
	 * picks a message. Codes -1 and 1 both mean an empty number.
	 */
	public void joinConference(String num, String pwd, int cameraInfo) {
		// Any of these states stops the attempt before validation. Since a null networkState is
		// caught here, the else branch always has an account object.
		if (appState.connectionStatus == CallState.OFFLINE
				|| appState.connectionStatus == CallState.LOGINNING
				|| appState.connectionStatus == CallState.LOGINCANCEL
				|| appState.connecting || appState.networkState == Account.NONE
				|| appState.networkState == null) {
			new AlertDialog.Builder(NewConferenceJoinActivity.this)
					.setTitle(getString(R.string.DialogTitleInfo))
					.setMessage(getString(R.string.DialogMessageConnecting))
					.setPositiveButton(getString(R.string.DialogButtonClose),
							null).show();
		} else {
			TargetAccount monitor = new TargetAccount(num, pwd, cameraInfo);
			// Only 0 goes on. Codes other than -1, 1, 2 or 3 show the unknown-error text.
			int result = monitor.validate();
			if (0 != result) {
				String errorMessage = "";
				switch (result) {
				case -1:
				case 1:
					errorMessage = getString(R.string.DialogMessageNumEmpty);
					break;
				case 2:
					errorMessage = getString(R.string.DialogMessageMonitorPwdInvalid);
					break;
				case 3:
					errorMessage = getString(R.string.DialogMessageMonitorCameraInvalid);
					break;
				default:
					errorMessage = getString(R.string.DialogMessageUnknownError);
					break;
				}
				// Only this dialog gives its close button a listener, JoinDialogCancelListener.
				new AlertDialog.Builder(NewConferenceJoinActivity.this)
						.setTitle(getString(R.string.DialogTitleError))
						.setMessage(errorMessage)
						.setNeutralButton(
								getString(R.string.DialogButtonClose),
								new JoinDialogCancelListener(this)).show();
			} else {
				// Refuses joining one's own account in three cases: a direct match on the account
				// number, a direct match on the bound number, or, with default region "86", a
				// mobile number whose local form from toLocalNumber equals the bound number.
				if (appState.networkState != null
						&& (num.equals(appState.networkState.number)
								|| num.equals(appState.networkState.bindNumber) || ("86"
									.equals(appState.defaultRegion)
									&& StringUtils.isMobileNumber("86", num) && StringUtils.toLocalNumber(
										"86", num).equals(appState.networkState.bindNumber)))) {
					new AlertDialog.Builder(NewConferenceJoinActivity.this)
							.setTitle(getString(R.string.DialogTitleError))
							.setMessage(
									getString(R.string.DialogMessageMonitorSelf))
							.setNeutralButton(
									getString(R.string.DialogButtonClose), null)
							.show();
				} else {
					// The conference join request is broadcast only within this package, carrying
					// the Number, Pwd and CameraInfo extras. The activity then finishes without
					// waiting for a result.
					Intent intent = new Intent(
							"com.dorrorel.android.msg.conference.join");
					Bundle bundle = new Bundle();
					bundle.putString("Number", num);
					bundle.putString("Pwd", pwd);
					bundle.putInt("CameraInfo", cameraInfo);
					intent.putExtras(bundle);
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					Logger.info("CONFERENCEJOIN","click join conference!");
					finish();
				}
			}
		}
	}

	@Override
	public void initViews() {
		joinButton.setOnClickListener(joinClickListener);
		fastConferButton.setOnClickListener(fastConferClickListener);
		conferenceNumView.setOnClickListener(mobileClickListener);
	}

	@Override
	public void initListeners() {
		if (firstLaunch) {
			firstLaunch = false;
			Intent intent = getIntent();
			String num = intent.getStringExtra("Number");
			String pwd = intent.getStringExtra("Pwd");
			// A missing Pwd extra is null, which setText shows as empty.
			conferencePwdEdit.setText(pwd);
			if (null != num) {
				// A limit of -1 keeps trailing empty parts. "86|123" and "86|" both give two parts
				// and count as mobile. Input with no pipe, or with two pipes, goes whole into the
				// number field.
				String[] nums = num.split("\\|", -1);
				if (2 == nums.length) // 国家代码|会议号
				{
					isMobile = true;
					countryCodeEdit.setText(nums[0]);
					conferenceNumEdit.setText(nums[1]);
				} else {
					isMobile = false;
					conferenceNumEdit.setText(num);
				}
			}
		}
		if (isMobile) {
			conferenceNumView.setText(R.string.TextViewProfileMobile);
			countryCodeLayout.setVisibility(View.VISIBLE);
		}
		// The country-code field can't take focus or show a cursor, so it can't be typed into
		// directly.
		countryCodeEdit.setCursorVisible(false);
		countryCodeEdit.setFocusable(false);
		countryCodeEdit.setFocusableInTouchMode(false);
		// Fetched only while groupNames is still null, so the first successful lookup is kept.
		if (this.groupNames == null) {
			Activity father = getParent();
			if ((father != null) && (father instanceof ConferenceMainActivity)) {
				ConferenceMainActivity parent = (ConferenceMainActivity) getParent();
				this.groupNames = ConferenceMainActivity.getServerList();
			}
		}
	}

	@Override
	public Bundle getStateBundle() {
		// These four keys are the ones loadContent reads back.
		Bundle state = new Bundle();
		state.putString("Country", countryCodeEdit.getText().toString());
		state.putString("Num", conferenceNumEdit.getText().toString());
		state.putString("Pwd", conferencePwdEdit.getText().toString());
		state.putString("LoginIP", loginIpEdit.getText().toString());
		return state;
	}

	/**
	 * Rebuilds roomList from the properties file named after the account number plus ".xml". It
	 * reads slots 1 to 6 under the CAlias, CTv2tel and CPassword keys, and each password passes
	 * through decodePassword. Missing keys read as empty, so six entries are always added when an
	 * account number is set.
	 */
	public void registerStatusReceiver() {
		if (roomList == null) {
			roomList = new ArrayList();
		}
		roomList.clear();
		if ((appState.networkState != null) && (appState.networkState.number != null)
				&& (!appState.networkState.number.equals(""))) {
			Properties settings = PropsStore.load(this,
					appState.networkState.number + ".xml");
			for (int index = 1; index <= 6; index++) {
				String alias = settings.getProperty("CAlias" + index, "");
				String number = settings.getProperty("CTv2tel" + index, "");
				String password = StringUtils.decodePassword(settings.getProperty(
						"CPassword" + index, ""));
				roomList.add(new TargetAccount(alias, number, password, 1));
			}
		}
	}

	private ConferenceRoomInfoReceiver roomInfoReceiver = null;

	/**
	 * Listens only for the Office room-info action. The RECEIVER_NOT_EXPORTED flag keeps other
	 * apps from delivering to it.
	 */
	public void registerRoomInfoReceiver() {
		roomInfoReceiver = new ConferenceRoomInfoReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.dorrorel.android.msg.Office.roominfo");
		registerReceiver(this.roomInfoReceiver, filter2, RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.newconference_join);
		initHook();
		// Registered right after setup. onDestroy unregisters the same instance held in
		// roomInfoReceiver.
		registerRoomInfoReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(roomInfoReceiver);
	}
}
