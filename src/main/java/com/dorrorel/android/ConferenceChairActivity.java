/*
 * Provides the "chair a conference" form inside the conference tabs: the user fills in title,
 * password, time, introduction and a transfer IP, and the form can be prefilled from the server
 * list the hosting ConferenceMainActivity exposes. Tapping start checks the shared connection
 * state in GlobalData, then validates the number, password and camera through TargetAccount. If
 * every check passes, it broadcasts a chair request to this package only and closes. Invite opens
 * ConferenceInviteActivity with the same form values. The BaseActivity hooks initData, initViews,
 * loadContent, initListeners and getStateBundle fill in the views, wire them, and save and restore
 * the form, and a room-info receiver stays registered from onCreate to onDestroy.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

/**
 * Every view field below is null until initData runs, so initViews, loadContent, initListeners and
 * the listeners all depend on initData having run first.
 */
public class ConferenceChairActivity extends BaseActivity {
    CheckBox publicCheck;
    EditText titleEdit;
    EditText passwordEdit;
    EditText timeEdit;
    EditText introEdit;
    EditText transIpEdit;
    TextView infoView;
    private TextView numView;
    String[] conferenceServers;    

    private Button inviteButton;
    private Button startButton;
    private Button backButton;
    View fillRow;
    View moveLayout;
    CheckBox fillCheck;
    /**
     * Tracks whether the info panel is open; infoClickListener flips it and initListeners reads it
     * to restore the expanded look.
     */
    boolean expanded = false;
    TranslateAnimation translateAnim;
    ScaleAnimation scaleAnim;
    String pendingNumber = "";

    private final String[] fallbackServers = {"203.0.113.14"};
    /**
     * Caches the hosting tab activity's server list; it stays null until that list is available,
     * and while null initListeners tries to fetch it again.
     */
    String[] mainInfo = null;

    /**
     * Fallback list that resolveServers returns as the same shared array, so a caller that changes
     * an element changes the default for every later caller.
     */
    private static String[] DEFAULT_SERVERS = {"203.0.113.10", "203.0.113.11", "203.0.113.12", "203.0.113.13"};
    /**
     * Returns the entries StringUtils.splitByKey finds under "conference" in ps, or
     * DEFAULT_SERVERS when it finds nothing (null or length 0).
     */
    static String[] resolveServers(String ps) {
        String[] server = StringUtils.splitByKey(ps, "conference");
        if (server == null || server.length == 0)
            server = DEFAULT_SERVERS;
        return server;
    }
    CompoundButton.OnCheckedChangeListener unusedCheckListener = 
        new CompoundButton.OnCheckedChangeListener() {
        @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
    };
    /**
     * Shows the introduction field only while the public box is checked and removes it from the
     * layout (GONE) when unchecked.
     */
    CompoundButton.OnCheckedChangeListener publicCheckListener = 
        new CompoundButton.OnCheckedChangeListener() {
        @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                introEdit.setVisibility(View.VISIBLE);                
            } else {
                introEdit.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Shows or removes fillRow to match the fill box; the same box also sets the camera id that
     * startClickListener sends.
     */
    CompoundButton.OnCheckedChangeListener fillCheckListener = 
        new CompoundButton.OnCheckedChangeListener() {
        @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                fillRow.setVisibility(View.VISIBLE);
            } else {
                fillRow.setVisibility(View.GONE);
            }
        }
    };

    AdapterView.OnItemSelectedListener itemSelectListener =
        new AdapterView.OnItemSelectedListener() {
      @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      }
      @Override
        public void onNothingSelected(AdapterView<?> parent) {
      }
    };
    View.OnClickListener backClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                finish(); 
            }
        };
    /**
     * Each tap toggles expanded, swaps the left drawable of infoView between the minimized and
     * maximized expander icons, and sets moveLayout's top margin to match.
     */
    View.OnClickListener infoClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (expanded) {
                    expanded = false;
                    infoView.setCompoundDrawablesWithIntrinsicBounds(
                                                                     getResources().getDrawable(R.drawable.expander_ic_minimized),null,null, null);
                } else {
                    expanded = true;
                    infoView.setCompoundDrawablesWithIntrinsicBounds(
                                                                     getResources().getDrawable(R.drawable.expander_ic_maximized),null,null, null);
                }
                // The cast needs moveLayout to sit directly in a FrameLayout; any other parent's
                // params would throw ClassCastException here.
                FrameLayout.LayoutParams lp = 
                    (FrameLayout.LayoutParams)moveLayout.getLayoutParams();
                // The margin is in pixels: 80 when expanded, which pushes moveLayout down, and 0
                // when collapsed.
                lp.setMargins(0, expanded? 80 : 0, 0, 0);
                moveLayout.setLayoutParams(lp);
            }
        };
    /**
     * Gathers the on-screen number, password and transfer IP and hands them to startConference;
     * the camera id is derived from the fill box.
     */
    View.OnClickListener startClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                String num = numView.getText().toString();
                String pwd = passwordEdit.getText().toString();
                String transIp = transIpEdit.getText().toString();
                int cameraId = 0;
                // For example, fill checked gives cameraId 1 and unchecked leaves it at 0.
                if (fillCheck.isChecked()) {
                    cameraId = 1;
                }
                startConference(num, pwd, transIp, cameraId);
            }
        };
    /**
     * Sends the current form to ConferenceInviteActivity under the keys Title, Pwd, Time and
     * Intro, the same keys loadContent reads; this activity stays open underneath.
     */
    View.OnClickListener inviteClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                String title = titleEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String time = timeEdit.getText().toString();
                String intro = introEdit.getText().toString();
                Intent intent = new Intent();
                intent.setClass(ConferenceChairActivity.this, ConferenceInviteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Title", title);
                bundle.putString("Pwd", password);
                bundle.putString("Time", time);
                bundle.putString("Intro", intro);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };

    private ChairRoomInfoReceiver roomInfoReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives R.layout.conference_chair and the saved state from onCreate.
        initWithLayout(savedInstanceState, R.layout.conference_chair);
        // Checked once at creation; the same ringing flag later blocks startConference with the
        // same dialog.
        showTrialExpired();
        // This registration pairs with the unregisterReceiver call in onDestroy.
        registerStatusReceiver();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // roomInfoReceiver was set in onCreate, so it is registered by the time the activity is
        // destroyed.
        unregisterReceiver(roomInfoReceiver);
    }
  
    private void showTrialExpired() {
        // The dialog is shown only when GlobalData's shared ringing flag is set; its Close button
        // has no listener, so it just dismisses.
        if (GlobalData.getInstance().ringing) {
            new AlertDialog.Builder(this)
                .setTitle(getString(R.string.DialogTitleInfo))
                .setMessage(getString(R.string.DialogMessageTrialExpired))
                .setPositiveButton(getString(R.string.DialogButtonClose),null)
                .show();
        }
    }
  @Override
  public void initData() {
    publicCheck = (CheckBox) findViewById(R.id.CheckBoxPublic);
    numView = (TextView) findViewById(R.id.TextViewNum);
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
    infoView = (TextView) findViewById(R.id.TextViewInfo);
    fillCheck = (CheckBox) findViewById(R.id.CheckBoxFill);
  }

  @Override
  public void loadContent(Bundle state) {
    // The bundle is expected in getStateBundle's format; each missing string is skipped, so a
    // partial bundle leaves those fields as they were.
    Bundle savedInstanceState = state;
    if (savedInstanceState != null) {
      String title = savedInstanceState.getString("Title");
      if (title != null) titleEdit.setText(title);
      String pwd = savedInstanceState.getString("Pwd");
      if (pwd != null) passwordEdit.setText(pwd);
      String time = savedInstanceState.getString("Time");
      if (time != null) timeEdit.setText(time);
      String intro = savedInstanceState.getString("Intro");
      if (intro != null) introEdit.setText(intro);
      // A missing "Fill" key reads as false, which unchecks the box.
      fillCheck.setChecked(savedInstanceState.getBoolean("Fill"));
      String transIp = savedInstanceState.getString("TransIP");
      if (transIp != null) transIpEdit.setText(transIp);
    }
  }

    /**
     * Runs three gates in turn (connection state, the ringing flag, TargetAccount.validate) and
     * shows a dialog at the first one that fails; only when all pass does it broadcast the chair
     * request and finish.
     */
    public void startConference(String number, String pwd, String transIp, int cameraId) {
        // Blocks the request while offline, logging in, after a cancelled login, while connecting,
        // or while networkState is null or Account.UNKNOWN.
        if (GlobalData.getInstance().connectionStatus == CallState.OFFLINE || 
            GlobalData.getInstance().connectionStatus == CallState.LOGINNING || 
            GlobalData.getInstance().connectionStatus == CallState.LOGINCANCEL || 
            GlobalData.getInstance().connecting ||
            GlobalData.getInstance().networkState == null ||
            GlobalData.getInstance().networkState == Account.UNKNOWN ||
            GlobalData.getInstance().networkState == null ||
            GlobalData.getInstance().networkState == Account.UNKNOWN ||
            GlobalData.getInstance().networkState == null) {
            new AlertDialog.Builder(this)
                .setTitle(getString(R.string.DialogTitleInfo))
                .setMessage(getString(R.string.DialogMessageConnecting))
                .setPositiveButton(getString(R.string.DialogButtonClose),null)
                .show();
        } else if (GlobalData.getInstance().ringing) {
            new AlertDialog.Builder(this)
                .setTitle(getString(R.string.DialogTitleInfo))
                .setMessage(getString(R.string.DialogMessageTrialExpired))
                .setPositiveButton(getString(R.string.DialogButtonClose),null)
                .show();
        } else {
            TargetAccount account = new TargetAccount(number, pwd, cameraId);
            // A result of 0 means the number, password and camera id passed; each nonzero code
            // picks a message below.
            int errCode = account.validate();
            if (errCode != 0) {
                String errMsg = "";
                // Codes -1 and 1 both show the empty-number message, 2 the password message and 3
                // the camera message; any other code, such as 4, falls to the unknown-error
                // message.
                switch (errCode) {
                case -1:
                case 1:
                    errMsg = getString(R.string.DialogMessageNumEmpty);
                    break;
                case 2:
                    errMsg = getString(R.string.DialogMessageMonitorPwdInvalid);
                    break;
                case 3:
                    errMsg = getString(R.string.DialogMessageMonitorCameraInvalid);
                    break;
                default:
                    errMsg = getString(R.string.DialogMessageUnknownError);
                }
                new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.DialogTitleError))
                    .setMessage(errMsg)
                    .setNeutralButton(getString(R.string.DialogButtonClose),new ChairErrorDismissListener(this))
                    .show();
            } else {
                Intent intent = new Intent("com.dorrorel.android.msg.conference.chair");
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(getPackageName());

                Bundle bundle = new Bundle();
                bundle.putString("Number", number);
                bundle.putString("Pwd", pwd);
                // The summary text is built from the views at send time, so it reflects the form
                // as shown, not the values passed in.
                String confer = buildConferInfo();
                bundle.putString("ConferInfo", confer);
                bundle.putString("TransIP", transIp);
                bundle.putInt("CameraInfo", cameraId);
                bundle.putString("Title", titleEdit.getText().toString());
                bundle.putString("Time", timeEdit.getText().toString());
                bundle.putString("Introduce", introEdit.getText().toString());

                intent.putExtras(bundle);
                Logger.info("CONFERENCECHAIR", "chair!");
                sendBroadcast(intent);

                // Closes the form only after the broadcast has gone out; a failed gate above
                // leaves it open for correction.
                finish();
            }
        }
    }
 
  /**
   * Wires every click and check handler, so it must run after initData has found the views.
   */
  @Override
  public void initViews() {
    startButton.setOnClickListener(startClickListener);
    backButton.setOnClickListener(backClickListener);
    inviteButton.setOnClickListener(inviteClickListener);
    infoView.setOnClickListener(infoClickListener);
    fillCheck.setOnCheckedChangeListener(fillCheckListener);
    publicCheck.setOnCheckedChangeListener(publicCheckListener);
  }

  @Override
  public void initListeners() {
    if (GlobalData.getInstance().networkState != null) {
      // Shows this account's own number, formatted by StringUtils.formatPhone, as the chair
      // number; if networkState is null the view keeps its previous text.
      numView.setText(StringUtils.formatPhone(GlobalData.getInstance().networkState.number));
    }
    // The list is fetched only when hosted as a tab of ConferenceMainActivity; run standalone,
    // mainInfo stays null and the fields keep their text.
    if (mainInfo == null && getParent() != null && 
        getParent() instanceof ConferenceMainActivity) {
      ConferenceMainActivity parent = (ConferenceMainActivity)getParent();
      mainInfo = ConferenceMainActivity.getServerList();
    }
    // Expects at least three entries, used in order as title, password and introduction.
    if (mainInfo != null) {
      titleEdit.setText(mainInfo[0]);
      passwordEdit.setText(mainInfo[1]);
      introEdit.setText(mainInfo[2]);
    }
    // Resets the visible form to its start state: fill row hidden, public box checked and hidden,
    // and fill box ending unchecked.
    fillRow.setVisibility(View.GONE);
    publicCheck.setChecked(true);
    publicCheck.setVisibility(View.GONE);
    fillCheck.setChecked(true);
    fillCheck.setChecked(false);
    // Restores the expanded look if expanded was already true when this ran, for example after the
    // info view was tapped earlier in this instance.
    if (expanded) {
      infoView.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.expander_ic_maximized),null,null, null);
      fillRow.setVisibility(View.VISIBLE);
    }
    
    // Runs ChairLoadTask, given this activity, on the shared thread pool instead of the serial
    // executor.
    new ChairLoadTask(this).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR);
  }

    /**
     * Builds the multi-line summary sent as ConferInfo: the chair number, then title, password,
     * time and introduction, each on its own labelled line.
     */
    public String buildConferInfo() {
        String confer = "主持会议：" + numView.getText()
            + "\n" + "标题：" + titleEdit.getText()
            + "\n" + "密码：" + passwordEdit.getText()
            + "\n" + "时间：" + timeEdit.getText()
            + "\n" + "简介：" + introEdit.getText();
        return confer;
    }

    /**
     * Writes the same six keys that loadContent reads, so a saved form comes back whole.
     */
    @Override
    public Bundle getStateBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Title", titleEdit.getText().toString());
        bundle.putString("Pwd", passwordEdit.getText().toString());
        bundle.putString("Time", timeEdit.getText().toString());
        bundle.putString("Intro", introEdit.getText().toString());
        bundle.putBoolean("Fill", fillCheck.isChecked());
        bundle.putString("TransIP", transIpEdit.getText().toString());
        return bundle;
    }

    public void registerStatusReceiver() {
        roomInfoReceiver = new ChairRoomInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrorel.android.msg.Office.roominfo");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this room-info action to the
        // receiver.
        registerReceiver(roomInfoReceiver, filter, RECEIVER_NOT_EXPORTED);
    }
}
