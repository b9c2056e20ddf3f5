package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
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
import com.dorrorel.android.util.FastMulticastAdapter;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MulticastJoinActivity extends BaseActivity {

	EditText monitorNumEdit, monitorPwdEdit, countryCodeEdit;
	private Button fastMonitorButton, monitorButton;
	View countryCodeLayout;
	TextView vsirNumView;

	List profiles;
	FastMulticastAdapter adapter;
	boolean isMobileProfile;
	String[] countryCodes;

	/** Resources */
	private RoomInfoReceiver roomInfoReceiver = null;

	private boolean firstLaunch = true;
	
	private View.OnClickListener fastMonitorListener = new MulticastJoinCountryPickerClickListener(this),
		monitorListener = new FastMulticastClickListener(this),
		monitorButtonListener = new JoinClickListener(this);

	public void startMonitor(String vsirNum, String pwd) {
		if (globalData.connectionStatus == CallState.OFFLINE ||
				globalData.connectionStatus == CallState.LOGINNING ||
				globalData.connectionStatus == CallState.LOGINCANCEL ||
				globalData.connecting || globalData.networkState == Account.NONE || globalData.networkState == null) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.DialogTitleInfo))
					.setMessage(getString(R.string.DialogMessageConnecting))
					.setPositiveButton(getString(R.string.DialogButtonClose), null)
					.show();
			return;
		}

		TargetAccount account2 = new TargetAccount(vsirNum, pwd, 0);
		// Legal check
		int code = account2.validate();
		if (code != 0) {
			int resId;
			switch (code) {
				case -1:
				case 1:
					resId = R.string.DialogMessageNumEmpty;
					break;
				case 2:
					resId = R.string.DialogMessageMonitorPwdInvalid;
					break;
				default:
					resId = R.string.DialogMessageUnknownError;
			}
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.DialogTitleError))
					.setMessage(getString(resId))
					.setNeutralButton(getString(R.string.DialogButtonClose), new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			return;
		}
		// Monitoring self
		if (globalData.networkState != null && (vsirNum.equals(globalData.networkState.number) || vsirNum.equals(globalData.networkState.bindNumber) || ("86".equals(globalData.defaultRegion) && StringUtils.hasCountryCode("86", vsirNum) && StringUtils
				.stripCountryCode("86", vsirNum).equals(globalData.networkState.bindNumber)))) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.DialogTitleError))
					.setMessage(getString(R.string.DialogMessageMonitorSelf))
					.setNeutralButton(getString(R.string.DialogButtonClose), null).show();
			return;
		}

		// Intent
			Intent intent = new Intent("com.dorrorel.android.msg.multicast.join");
		Bundle bundle = new Bundle();
		bundle.putString("Target", vsirNum);
		bundle.putString("Pwd", pwd);
		intent.putExtras(bundle);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		// Finish
		finish();
	}

	private void showTrialExpiredDialog() {
		if (globalData.recording) {
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.DialogTitleInfo))
			.setMessage(getString(R.string.DialogMessageTrialExpired))
			.setPositiveButton(getString(R.string.DialogButtonClose), null).show();
		}
	}
	
	@Override
	public void initData() {
		fastMonitorButton = (Button) findViewById(R.id.ButtonFastMonitor);

		monitorNumEdit = (EditText) findViewById(R.id.EditTextMonitorNum);
		monitorPwdEdit = (EditText) findViewById(R.id.EditTextMonitorPwd);
		monitorButton = (Button) findViewById(R.id.ButtonMonitor);
		countryCodeEdit = (EditText) findViewById(R.id.EditTextCountryCode);
		countryCodeLayout = findViewById(R.id.LinearCountryCode);
		vsirNumView = (TextView) findViewById(R.id.TextViewVsirNum);
	}
	
	@Override
	public void loadContent(Bundle savedInstanceState) {
		if (savedInstanceState == null)
			return;
		String countryCode = savedInstanceState.getString("Country");
		if (countryCode != null) {
			countryCodeEdit.setText(countryCode);
		}
		String vsirNum = savedInstanceState.getString("Target");
		if (vsirNum != null) {
			monitorNumEdit.setText(vsirNum);
		}
		String monitorPwd = savedInstanceState.getString("Pwd");
		if (monitorPwd != null) {
			monitorPwdEdit.setText(monitorPwd);
		}
		if (isMobileProfile) {
			vsirNumView.setText(R.string.TextViewProfileMobile);
			countryCodeLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initViews() {
		monitorButton.setOnClickListener(monitorButtonListener);
		fastMonitorButton.setOnClickListener(monitorListener);
		vsirNumView.setOnClickListener(fastMonitorListener);
	}

	@Override
	public void initListeners() {
		if (firstLaunch) {
			firstLaunch = false;
			String number = getIntent().getStringExtra("Number");
			if (number != null) {
				// "country|number" selects a mobile profile
				String[] array = number.split("\\|", -1);
				if (array.length == 2) {
					isMobileProfile = true;
					countryCodeEdit.setText(array[0]);
					monitorNumEdit.setText(array[1]);
				} else {
					isMobileProfile = false;
					monitorNumEdit.setText(number);
				}
			}
		}
		if (isMobileProfile) {
			vsirNumView.setText(R.string.TextViewProfileMobile);
			countryCodeLayout.setVisibility(View.VISIBLE);
		}
		countryCodeEdit.setCursorVisible(false);
		countryCodeEdit.setFocusable(false);
		countryCodeEdit.setFocusableInTouchMode(false);
		if (countryCodes == null && getParent()!=null && getParent() instanceof MulticastMainActivity) {
			countryCodes = ((MulticastMainActivity) getParent()).getServerList();
		}
	}
    
	@Override
	public Bundle getStateBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("Country", countryCodeEdit.getText().toString());
		bundle.putString("Target", monitorNumEdit.getText().toString());
		bundle.putString("Pwd", monitorPwdEdit.getText().toString());
		return bundle;
	}
	
	/** Loads the saved monitor profiles from the account's settings file */
	public void registerStatusReceiver() {
		if (profiles == null) {
			profiles = new ArrayList();
		}
		profiles.clear();
		if (globalData.networkState == null || globalData.networkState.number == null || globalData.networkState.number.equals("")) {
			return;
		}
		Properties props = PropsStore.load(this, new StringBuilder(globalData.networkState.number).append(".xml").toString());
			for (int i = 1; i <= 6; i++) {
				String title = props.getProperty("MAlias" + i, ""), tv2telNumber = props.getProperty("MTv2tel" + i,
						""), pwd = props.getProperty("MPassword" + i, "");
				pwd = StringUtils.decodePassword(pwd);
				// Initialze Account Object
				TargetAccount account = new TargetAccount(title, tv2telNumber, pwd, 0);
				profiles.add(account);
			}
	}

	public void registerRoomReceiver() {
		roomInfoReceiver = new RoomInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.Office.roominfo");
		registerReceiver(roomInfoReceiver, filter, RECEIVER_NOT_EXPORTED);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initWithLayout(savedInstanceState, R.layout.newmulticast_join);
        
        showTrialExpiredDialog();
        registerRoomReceiver();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(roomInfoReceiver);
	}
}
