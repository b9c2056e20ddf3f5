/*
 * Runs the screen where the user sets up and starts an audio meeting as chair. The title,
 * password, time, intro and transfer-IP fields are saved into a state bundle and read back under
 * matching keys. On first display, title, password and intro may be preset from the server list of
 * a parent AudioMeetingMainActivity. Starting checks the connection state, the registered flag and
 * the TargetAccount validation, then sends a chair broadcast that only this package receives and
 * closes the activity. A room-info receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

public class AudioMeetingChairActivity extends BaseActivity {

    ScaleAnimation scaleAnimation;

    TranslateAnimation translateAnimation;

    /**
     * check box for public
     */
    CheckBox publicCheckBox;
    
    /**
     * text view for conference number
     */
    private TextView numTextView;  

    /**
     * edit text for title
     */
    EditText titleEdit;

    EditText passwordEdit;

    EditText timeEdit;

    EditText introEdit;

    EditText transIpEdit;

    TextView infoTextView;

    private Button inviteButton;
    
    private Button startButton;
    
    private Button backButton;

    View fillRow;

    View moveLayout;

    CheckBox fillCheckBox;

    /**
     * When true, initViews shows the maximized expander icon and makes the fill row visible again
     * after first hiding it.
     */
    boolean expanded = false;    
    String audioInfo = "";

    private final String[] DEFAULT_SERVER = { "203.0.113.4" };
    String[] presetInfo = null;
    
    CompoundButton.OnCheckedChangeListener fillListener = 
    	new NoopCheckedChangeListener(this);

    CompoundButton.OnCheckedChangeListener publicListener =
    	new EditableToggleListener(this);

    CompoundButton.OnCheckedChangeListener fillCheckListener = 
    	new ChairInputDisableListener(this);

    CompoundButton.OnCheckedChangeListener fillCheckedListener =
        new ChairInputToggleListener(this);

    AdapterView.OnItemSelectedListener itemSelectedListener = 
    	new ChairSpinnerListener(this);

    View.OnClickListener backClickListener = new ChairCloseListener(this);

    View.OnClickListener infoClickListener = new ChairExpanderListener(this);

    View.OnClickListener startClickListener = new ChairStartClickListener(this);

    View.OnClickListener inviteClickListener =
        new ChairContactClickListener(this);

    /**
     * Fallback addresses used when the locale lookup yields nothing; getServerList returns this
     * same shared array rather than a copy.
     */
    private static String[] SERVER_ADDRESSES = { "203.0.113.1",
    	"203.0.113.2", "203.0.113.3" };
    String[] serverList;
    /**
     * Returns the locale's "audio_conference" string array; a null or zero-length result is
     * replaced by SERVER_ADDRESSES, so callers never receive null or an empty array.
     */
    static String[] getServerList(String locale) {
	String[] lans = 
	    StringUtils.getStringArray(locale, "audio_conference");
	if (lans == null || lans.length == 0) {
	    lans = SERVER_ADDRESSES;
	}
	return lans;
    }	

    /**
     * function for show trial expired info
     */
    private void showTrialExpiredDialog() {
        // The dialog appears only while globalData.ringing is set; its close button has no
        // listener, so pressing it just dismisses the dialog.
        if (globalData.ringing) {
            new AlertDialog.Builder(this)
                .setTitle(getString(R.string.DialogTitleInfo))
                .setMessage(getString(R.string.DialogMessageTrialExpired))
                .setPositiveButton(
                        getString(R.string.DialogButtonClose), null)
                        .show();
        }

    }

    @Override
    public void initData() {
	publicCheckBox = (CheckBox) findViewById(R.id.CheckBoxPublic);
	numTextView = (TextView) findViewById(R.id.TextViewNum);
	titleEdit = (EditText) findViewById(R.id.EditTextTitle);
	passwordEdit = (EditText) findViewById(R.id.EditTextPassword);
	timeEdit = (EditText) findViewById(R.id.EditTextTime);
	introEdit = (EditText) findViewById(R.id.EditTextIntro);
	transIpEdit = (EditText) findViewById(R.id.EditTextTransIp);
	inviteButton = (Button) findViewById(R.id.ButtonInvite);
	startButton = (Button) findViewById(R.id.ButtonStarts);
	backButton = (Button) findViewById(R.id.ButtonBack);
	fillRow = (LinearLayout) findViewById(R.id.RowFill);
	moveLayout = (LinearLayout) findViewById(R.id.LinearMove);
	infoTextView = (TextView) findViewById(R.id.TextViewInfo);
	fillCheckBox = (CheckBox) findViewById(R.id.CheckBoxFill);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
	// Restores the values written by getStateBundle; a key that is absent gives null and leaves
	// that field untouched.
	if (savedInstanceState != null) {
            String s = savedInstanceState.getString("Title");
            if (s != null) {
        	titleEdit.setText(s);
            }
            s = savedInstanceState.getString("Pwd");
            if (s != null) {
        	passwordEdit.setText(s);
            }
            s = savedInstanceState.getString("Time");
            if (s != null) {
        	timeEdit.setText(s);
            }
            s = savedInstanceState.getString("Intro");
            if (s != null) {
        	introEdit.setText(s);
            }
            // getBoolean returns false for a missing "Fill" key, so with no saved value the box
            // ends up unchecked.
            fillCheckBox
        	    .setChecked(savedInstanceState.getBoolean("Fill"));
            s = savedInstanceState.getString("TransIP");
            if (s != null) {
        	transIpEdit.setText(s);
            }
	}
	
    }

    /**
     * Gates the chair request in order: first connection readiness, then the registered flag, then
     * account validation; each failure shows a dialog and returns without broadcasting, so only a
     * request that passes all three reaches sendBroadcast.
     */
    public void startMeeting(String dialNumber, String pwd,
	String transIp, int anonymous) {
	// not connected yet: show the connecting info and stop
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

    	// Once connected, a true registered flag shows the trial-expired message and stops before
    	// any validation.
    	if (globalData.registered) {
	        new AlertDialog.Builder(this)
    	            .setTitle(getString(R.string.DialogTitleInfo))
    	    	    .setMessage(getString(R.string.DialogMessageTrialExpired))
    	            .setPositiveButton(
        	        getString(R.string.DialogButtonClose), null)
        	    .show();
	        return;
	    }
	    
            // validate number, password and camera info
            TargetAccount monitorAccount = new TargetAccount(dialNumber, pwd, anonymous);
            // A non-zero result picks the error text, e.g. 2 gives the invalid-password message, 3
            // the invalid-camera message, and -1 or 1 the empty-number message; any other value
            // falls to the unknown-error text.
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
    		    msg = 
    		        getString(R.string.DialogMessageMonitorCameraInvalid);
    		    break;
    	        default:
    		    msg = getString(R.string.DialogMessageUnknownError);
    		}
            
	        // The close button uses AudioMeetingChairDismissOnClickListener, unlike the other
	        // dialogs here, which pass a null listener.
	        new AlertDialog.Builder(this)
	    	    .setTitle(getString(R.string.DialogTitleError))
		    .setMessage(msg)
		    .setNeutralButton(getString(R.string.DialogButtonClose),
				new AudioMeetingChairDismissOnClickListener(this))
		    .show();
	        return;
    	    }

    	    // The extras carry the number, password, transfer IP, camera flag (the anonymous
    	    // argument), title, intro, time, and the invitation text built by getAudioInfo from
    	    // the current fields.
    	    Intent intent =
    	        new Intent("com.dorrorel.android.msg.audiomeeting.chair");
    	    Bundle bundle = new Bundle();
    	    bundle.putString("Number", dialNumber);
    	    bundle.putString("Pwd", pwd);
    	    bundle.putString("AudioInfo", getAudioInfo());
    	    bundle.putString("TransIP", transIp);
    	    bundle.putInt("CameraInfo", anonymous);
    	    bundle.putString("Title", titleEdit.getText().toString());
    	    bundle.putString("Intro", introEdit.getText().toString());
    	    bundle.putString("Time", timeEdit.getText().toString());
    	    intent.putExtras(bundle);
    	    // Restricting the intent to this app's package means only receivers inside this
    	    // application get the chair request.
    	    intent.setPackage(getPackageName());
    	    Logger.log("AUDIOMEETINGCHAIR", "chair!");
    	    sendBroadcast(intent);

    	    // The activity closes right after the request is sent, so no reply to it is handled on
    	    // this screen.
    	    finish();
	        return;
	}
    
    @Override
    public void initListeners() {
	// Of the checked-change listeners, only those for the fill and public boxes are attached here.
	startButton.setOnClickListener(startClickListener);
	backButton.setOnClickListener(backClickListener);
	inviteButton.setOnClickListener(inviteClickListener);
	infoTextView.setOnClickListener(infoClickListener);

	fillCheckBox.setOnCheckedChangeListener(fillCheckedListener);
	publicCheckBox.setOnCheckedChangeListener(publicListener);
    }

    @Override
    public void initViews() {
        // set the conference number from the current account
        if (globalData.networkState != null) {
            // Shows the current account's name, formatted, as the conference number; this is also
            // the number getAudioInfo puts in the invitation.
            numTextView.setText(StringUtils.formatNumber(globalData.networkState.name));
        }

        // set default pre-defined data
        if (presetInfo == null && getParent() != null
    		&& (getParent() instanceof AudioMeetingMainActivity)) {
            // The preset is fetched only while presetInfo is still null and the parent is an
            // AudioMeetingMainActivity; if the parent's list is still null, a later call tries
            // again.
            AudioMeetingMainActivity main =
                (AudioMeetingMainActivity) getParent();
            presetInfo = main.getServerList();
        }

        // if there is owned preset information, reset the original data.
        if (presetInfo != null) {
            // Reads indices 0 to 2 as title, password and intro, so the preset array must hold at
            // least three entries.
            titleEdit.setText(presetInfo[0]);
            passwordEdit.setText(presetInfo[1]);
            introEdit.setText(presetInfo[2]);
        }

        // The fill row is hidden, and the public box is forced checked and then hidden, so the
        // user cannot change the public setting here.
        fillRow.setVisibility(View.GONE);
        publicCheckBox.setChecked(true);
        publicCheckBox.setVisibility(View.GONE);
        // to trigger listener.
        fillCheckBox.setChecked(true);
        // Checking and then unchecking makes sure at least one change event fires whatever the
        // earlier state, and the box ends unchecked.
        fillCheckBox.setChecked(false);

        if (expanded) {
            infoTextView.setCompoundDrawablesWithIntrinsicBounds(
        	    getResources().getDrawable(R.drawable.expander_ic_maximized),
        		null, null, null);
            fillRow.setVisibility(View.VISIBLE);
        }

        // Loads the server IP on the shared background thread pool so initViews returns without
        // waiting.
        new AudioMeetingChairServerIpLoadTask(this).executeOnExecutor(
            BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public String getAudioInfo() {
	// Joins the number text, title, password and intro into the invitation message, and appends
	// the number again as the link's query value; it reads the live field contents each time it is
	// called.
	return numTextView.getText() + "邀您参加名为" + titleEdit.getText()
		+ "的会议！\n密码：" + passwordEdit.getText() + "\n简介："
		+ introEdit.getText()
		+ "\n点击进入：http://www.meeting.example/conference.aspx?vno="
		+ numTextView.getText();
    }

    @Override
    public Bundle getStateBundle() {
	// The keys written here must match those read in loadContent: "Title", "Pwd", "Time", "Intro",
	// "Fill" and "TransIP".
	Bundle savedInstanceState = new Bundle();

	savedInstanceState.putString("Title", titleEdit.getText().toString());
	savedInstanceState.putString("Pwd", passwordEdit.getText().toString());
	savedInstanceState.putString("Time", timeEdit.getText().toString());
	savedInstanceState.putString("Intro", introEdit.getText().toString());
	savedInstanceState.putBoolean("Fill", fillCheckBox.isChecked());
	savedInstanceState
		.putString("TransIP", transIpEdit.getText().toString());

	return savedInstanceState;
    }

    private ChairRoomInfoReceiver roomInfoReceiver = null;
    public void registerStatusReceiver() {
        // A new receiver is created and stored on each call, and onDestroy unregisters that stored
        // instance.
        roomInfoReceiver = new ChairRoomInfoReceiver(this);
	IntentFilter filter = new IntentFilter();
	filter.addAction("com.dorrorel.android.msg.audiomeeting.roominfo.ready");
	registerReceiver(roomInfoReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("AUDIOMEETINGCHAIR", "onCreate2");
        super.onCreate(savedInstanceState);

        // set the view content
        initWithLayout(savedInstanceState, R.layout.audio_meeting_chair);

        // show "trial expired" dialog
        showTrialExpiredDialog();
        // The receiver is registered after the layout has been set up, so the views already exist
        // if a room-info broadcast arrives.
        registerStatusReceiver();
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// This undoes the registration made in onCreate.
	unregisterReceiver(roomInfoReceiver);
    }
}
