/*
 * Runs the screen for joining an audio meeting by conference number and password. A first-resume
 * step fills the fields from the launching intent; a number of the form "code|number" switches the
 * screen to mobile mode and shows the country-code row. Joining checks the connection, validates
 * the account, and refuses the user's own number before it sends a join broadcast limited to this
 * package and closes. Saved-instance keys are shared by getStateBundle and loadContent, and a
 * receiver for room-info and chairman-not-logged-in broadcasts lives from onCreate to onDestroy.
 */
package com.dorrorel.android;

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

public class AudioMeetingJoinActivity extends BaseActivity {
    
    EditText countryCodeEdit;
    
    EditText numEdit;
    
    EditText pwdEdit;
    
    private EditText loginIpEdit;
    
    Button joinButton;
    
    Button fastConferButton;
    
    /**
     * for joiner, there are two kinds of conference number,
     * one for mobile phones, and the other for traditional phones
     */
    TextView conNumTextView;
    
    View countryCodeLayout;
    
    List contacts;
    FastConferenceAdapter fastAdapter;
    
    /**
     * True when the launch number held exactly one "|"; it switches the number label to the mobile
     * text and shows the country-code row.
     */
    boolean mobileMode;
    
    String[] parentServers;
    
    /**
     * Makes initViews read the intent extras only once, so later runs don't overwrite what the
     * user has typed.
     */
    private boolean firstResume = true;
    
    private View.OnClickListener conNumClickListener = new JoinCountryPicker(this);
    
    View.OnClickListener fastConferClickListener = new JoinFastClickListener(this);
    
    View.OnClickListener joinClickListener = new AudioMeetingJoinClickListener(this);
    
    private void initFields() {
    }

    @Override
    public void initData() {
	countryCodeEdit = (EditText) findViewById(R.id.EditTextCountryCode);
	numEdit = (EditText) findViewById(R.id.EditTextConNum);
	pwdEdit = (EditText) findViewById(R.id.EditTextConPwd);
	loginIpEdit = (EditText) findViewById(R.id.EditTextLoginIP);
	joinButton = (Button) findViewById(R.id.ButtonJoin);
	fastConferButton = (Button) findViewById(R.id.ButtonFastConfer);
    countryCodeLayout = findViewById(R.id.LinearCountryCode);
    conNumTextView = (TextView) findViewById(R.id.TextViewConNum);	
	
    }

    
    @Override
    public void loadContent(Bundle savedInstanceState) {
	// Restores the fields by the keys that getStateBundle writes; a missing key leaves its field
	// as it is.
	if (savedInstanceState != null) {
	    String s = savedInstanceState.getString("Country");
	    if (s != null) {
		countryCodeEdit.setText(s);
	    }
	    s = savedInstanceState.getString("Num");
	    if (s != null) {
		numEdit.setText(s);
	    }
	    s = savedInstanceState.getString("Pwd");
	    if (s != null) {
		pwdEdit.setText(s);
	    }
	    s = savedInstanceState.getString("LoginIP");
	    if (s != null) {
		loginIpEdit.setText(s);
	    }
	    
	    // mobileMode is not part of the saved bundle, so this applies only if the flag is already
	    // set on this instance.
	    if (mobileMode) {
	        conNumTextView.setText(R.string.TextViewProfileMobile);
	        countryCodeLayout.setVisibility(View.VISIBLE);
	    }
	}	    
	
    }
    
    /**
     * Checks, in order, connection readiness, account validation and a self-dial test; each
     * failure shows a dialog and returns before anything is broadcast.
     */
    public void joinMeeting(String dialNumber, String pwd, int anonymous) {
	// if the connection is not ready, only show the connecting info
	if (globalData.connectionStatus == CallState.OFFLINE
		|| globalData.connectionStatus == CallState.LOGINNING
		|| globalData.connectionStatus == CallState.LOGINCANCEL
		|| globalData.connecting
		|| globalData.networkState == Account.NONE
		|| globalData.networkState == null) {
	    new AlertDialog.Builder(this)
		    .setTitle(getString(R.string.DialogTitleInfo))
		    .setMessage(getString(R.string.DialogMessageConnecting))
		    .setPositiveButton(
			    getString(R.string.DialogButtonClose), null)
		    .show();

	    return;
	}

        // validate conference number
        TargetAccount monitorAccount = new TargetAccount(dialNumber, pwd, anonymous);
        // Return codes map as in the chair screen: -1 and 1 give the empty-number text, 2 the
        // password text, 3 the camera text, and anything else the unknown-error text.
        int ret = monitorAccount.validate();
        if (ret != 0) {
	    String msg;
	    switch (ret) {
	    case -1:
	    case 1:
		msg = getString(R.string.DialogMessageNumEmpty);
		break;
	    case 2:
		msg = getString(R.string.DialogMessageMonitorPwdInvalid);
		break;
	    case 3:
        	msg = getString(R.string.DialogMessageMonitorCameraInvalid);
        	break;
	    default:
		msg = getString(R.string.DialogMessageUnknownError);
	    }
	    new AlertDialog.Builder(this)
		    .setTitle(getString(R.string.DialogTitleError))
		    .setMessage(msg)
		    .setNeutralButton(getString(R.string.DialogButtonClose),
		    		new AudioMeetingJoinDismissListener(this))
		    .show();
	    return;
	}

	// Rejects dialing oneself: the number matches the account number or bind number, or, when the
	// default region is "86", the number begins with that code and stripping it leaves the bind
	// number.
	if (globalData.networkState != null
	    && (dialNumber.equals(globalData.networkState.number) 
		    || dialNumber.equals(globalData.networkState.bindNumber)
		    || ("86".equals(globalData.defaultRegion)
		            && StringUtils.startsWithCountryCode("86", dialNumber)
		            && StringUtils.removeCountryCode("86", 
		                    dialNumber).equals(globalData.networkState.bindNumber)))) {
	    
	    new AlertDialog.Builder(this)
		    .setTitle(getString(R.string.DialogTitleError))
		    .setMessage(getString(R.string.DialogMessageMonitorSelf))
		    .setNeutralButton(getString(R.string.DialogButtonClose), null)
		    .show();

	    return;
	}

	// The extras hold only the number, password and camera flag, and the package restriction keeps
	// the broadcast inside this app.
	Intent intent = new Intent("com.dorrorel.android.msg.audiomeeting.join");
	Bundle bundle = new Bundle();
	bundle.putString("Number", dialNumber);
	bundle.putString("Pwd", pwd);
	bundle.putInt("CameraInfo", anonymous);
	intent.putExtras(bundle);
	intent.setPackage(getPackageName());
	sendBroadcast(intent);
	
	Logger.log("AUDIOMEETINGJOIN", "click join conference!");
	
	//activity finish
	finish();
    }

    @Override
    public void initListeners() {
	joinButton.setOnClickListener(joinClickListener);
	fastConferButton.setOnClickListener(fastConferClickListener);
	conNumTextView.setOnClickListener(conNumClickListener);
    }
    
    @Override
    public void initViews() {
	// when first resume, update the data
	if (firstResume) {
	    // Cleared first, so this block runs at most once per activity instance.
	    firstResume = false;
	    
	    String num = getIntent().getStringExtra("Number");
	    String pwd = getIntent().getStringExtra("Pwd");
	    
	    pwdEdit.setText(pwd);
	    
	    if (num != null) {
		// The -1 limit keeps trailing empty parts: "12|345" gives two parts and mobile mode,
		// "12345|" also gives two parts with an empty number, and "1|2|3" gives three parts, so
		// the whole string goes to the number field.
		String[] sp = num.split("\\|", -1);
		if (sp.length == 2) {
		    mobileMode = true;
		    countryCodeEdit.setText(sp[0]);
		    numEdit.setText(sp[1]);
		}
		else {
		    mobileMode = false;
		    numEdit.setText(num);
		}
	    }
	}
	
	if (mobileMode) {
	    conNumTextView.setText(R.string.TextViewProfileMobile);
	    countryCodeLayout.setVisibility(View.VISIBLE);
	}
	
	// The country-code field can't be focused or edited by typing, so its text changes only
	// through code.
	countryCodeEdit.setCursorVisible(false);
	countryCodeEdit.setFocusable(false);
	countryCodeEdit.setFocusableInTouchMode(false);
	
	// Taken only while still null and only when the parent is a ConferenceMainActivity; under
	// another parent it stays null.
	if (parentServers == null && getParent() != null
    		&& (getParent() instanceof ConferenceMainActivity)) {
    	    ConferenceMainActivity main = (ConferenceMainActivity) getParent();
    	    parentServers = main.getServerList();
	}	
    }
    
    public void loadContacts() {
	// Always clears the list first, so a missing account number leaves it empty instead of holding
	// stale entries.
	if (contacts == null) {
	    contacts = new ArrayList();
	}
	
	contacts.clear();
	if (globalData.networkState == null				
		|| globalData.networkState.number == null
			|| globalData.networkState.number.equals("")) {
		return;
	    }
	    
	    // Contacts come from a properties file named after the account number plus ".xml".
	    Properties p =
		PropsStore.load(this,
		    globalData.networkState.number + ".xml");
	    // Reads fixed slots 1 to 6; a missing property becomes an empty string, so exactly six
	    // entries are always added, blank ones included.
	    for (int i = 1; i <= 6; i++) {
		String alias = p.getProperty("AAlias" + i, "");
		String username = p.getProperty("ATv2tel" + i, "");
		String pwd =
		    StringUtils.decode(p.getProperty("APassword" + i, ""));
		contacts.add(new TargetAccount(alias, username,
			pwd, 1));
	    }
    }
    
    @Override
    public Bundle getStateBundle() {
	Bundle savedInstanceState = new Bundle();
	// The keys "Country", "Num", "Pwd" and "LoginIP" must stay in step with loadContent.
	savedInstanceState.putString("Country", countryCodeEdit.getText().toString());
	savedInstanceState.putString("Num", numEdit.getText().toString());
	savedInstanceState.putString("Pwd", pwdEdit.getText().toString());
	savedInstanceState.putString("LoginIP", loginIpEdit.getText()
		.toString());

	return savedInstanceState;
    }

    private JoinRoomReceiver roomInfoReceiver = null;
    public void registerStatusReceiver() {
        // A single receiver handles both the room-info-ready and the chairman-not-logged-in
        // actions; onDestroy unregisters the instance stored here.
        roomInfoReceiver = new JoinRoomReceiver(this);
	IntentFilter filter = new IntentFilter();
	filter.addAction("com.dorrorel.android.msg.audiomeeting.roominfo.ready");
	filter.addAction("com.dorrorel.android.msg.audiomeeting.chairman.nologin");
	registerReceiver(roomInfoReceiver, filter);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	initWithLayout(savedInstanceState, R.layout.audio_meeting_join);

	initFields();
	registerStatusReceiver();
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// Pairs with the registration in onCreate.
	unregisterReceiver(roomInfoReceiver);
    }
}
