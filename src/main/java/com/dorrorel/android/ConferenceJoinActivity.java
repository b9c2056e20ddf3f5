/*
 * Provides the "join a conference" form inside the conference tabs. On its first setup it is
 * prefilled from the launching intent's Number and Pwd extras, where a "country|number" value
 * switches it into mobile mode. Joining checks the shared connection state, validates the target
 * through TargetAccount, and rejects the account's own bound number. If every check passes, it
 * broadcasts a join request to this package only and closes. Click handling is delegated to three
 * listener classes that are given this activity, form state is saved and restored through the
 * BaseActivity hooks, and loadContacts reads up to six stored contacts from a per-account
 * properties file.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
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

public class ConferenceJoinActivity extends BaseActivity {
    EditText countryEdit;
    EditText numEdit;
    EditText pwdEdit;
    private EditText loginIpEdit;
    Button joinButton;
    Button fastButton;
    TextView numView;
    View countryRow; 
    /**
     * Filled by loadContacts with TargetAccount entries; it is a raw List, so element types are
     * not checked at compile time.
     */
    List contacts;
    FastConferenceAdapter phoneBook;
    /**
     * True when the intent's Number held exactly two pipe-separated parts; it switches the number
     * label and shows the country row.
     */
    boolean isMobile;
    String[] servers;
    /**
     * Makes sure the intent extras are applied only once, so later initListeners calls do not
     * overwrite what the user typed.
     */
    private boolean firstRun = true;

    /**
     * Each listener receives this activity and acts on its fields and methods.
     */
    private View.OnClickListener numClickListener = new ConferenceJoinHost(this);
    View.OnClickListener fastClickListener = new ConferenceJoinButtonListener(this);
    View.OnClickListener joinClickListener = new ConferenceJoinSubmitListener(this);

    private JoinRoomInfoReceiver roomInfoReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWithLayout(savedInstanceState, R.layout.conference_join);
        initDefaults();
        registerStatusReceiver();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(roomInfoReceiver);
    }

    private void initDefaults() {
    }

  @Override
  public void initData() {
    countryEdit = (EditText) findViewById(R.id.EditTextCountryCode);
    numEdit = (EditText) findViewById(R.id.EditTextConNum);
    pwdEdit = (EditText) findViewById(R.id.EditTextConPwd);
    loginIpEdit = (EditText) findViewById(R.id.EditTextLoginIP);

    joinButton = (Button) findViewById(R.id.ButtonJoin);
    fastButton = (Button) findViewById(R.id.ButtonFastConfer);

    countryRow = findViewById(R.id.LinearCountryCode);
    numView = (TextView) findViewById(R.id.TextViewConNum);
  }

  @Override
  public void loadContent(Bundle state) {
    Bundle savedInstanceState = state;
    if (savedInstanceState != null) {
      String country = savedInstanceState.getString("Country");
      if (country != null) countryEdit.setText(country);
      String num = savedInstanceState.getString("Num");
      if (num != null) numEdit.setText(num);
      String pwd = savedInstanceState.getString("Pwd");
      if (pwd != null) pwdEdit.setText(pwd);
      String loginIp = savedInstanceState.getString("LoginIP");
      if (loginIp != null) loginIpEdit.setText(loginIp);
      
      // isMobile is not saved in the bundle, so this branch acts only if initListeners has already
      // set it in this instance.
      if (isMobile) {
        numView.setText(R.string.TextViewProfileMobile);
        countryRow.setVisibility(View.VISIBLE);
      }
    }
  }

    @Override
    public void initViews() {
        joinButton.setOnClickListener(joinClickListener);
        fastButton.setOnClickListener(fastClickListener);
        numView.setOnClickListener(numClickListener);
    }

    /**
     * Gates the join request on connection state, then on TargetAccount validation, then on not
     * targeting the account's own bound number; it broadcasts and finishes only when all three
     * pass.
     */
    public void joinConference(String number, String pwd, int cameraId) {
        // Shows the "connecting" dialog while offline, logging in, after a cancelled login, while
        // connecting, or while networkState is null or Account.UNKNOWN.
        if (GlobalData.getInstance().connectionStatus == CallState.OFFLINE || 
                   GlobalData.getInstance().connectionStatus == CallState.LOGINNING || 
                   GlobalData.getInstance().connectionStatus == CallState.LOGINCANCEL || 
                   GlobalData.getInstance().connecting ||
                   GlobalData.getInstance().networkState == Account.UNKNOWN ||
                   GlobalData.getInstance().networkState == null) {
                     new AlertDialog.Builder(this)
            .setTitle(getString(R.string.DialogTitleInfo))
            .setMessage(getString(R.string.DialogMessageConnecting))
            .setPositiveButton(getString(R.string.DialogButtonClose),null)
                .show();
        } else {
            TargetAccount account = new TargetAccount(number, pwd, cameraId);
            int errCode = account.validate();
            if (errCode != 0) {
                String errMsg = "";
                // Uses the same code-to-message mapping as the chair form: -1 and 1 mean empty
                // number, 2 password, 3 camera, and anything else unknown.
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
                    .setNeutralButton(getString(R.string.DialogButtonClose),new ConferenceJoinDismissListener(this))
                    .show();
            } else if (GlobalData.getInstance().networkState != null &&
                            (number.equals(GlobalData.getInstance().networkState.bindNumber) || 
                            number.equals(GlobalData.getInstance().networkState.bindNumber) ||
                            ("86".equals(GlobalData.getInstance().defaultRegion) &&
                            StringUtils.isNumberInCountry("86", number) &&
                            StringUtils.stripCountryCode("86", number).equals(GlobalData.getInstance().networkState.bindNumber)))) {
                new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.DialogTitleError))
                    .setMessage(getString(R.string.DialogMessageMonitorSelf))
                    .setNeutralButton(getString(R.string.DialogButtonClose),null)
                    .show();
            } else {
                Intent intent = new Intent("com.dorrorel.android.msg.conference.join");
                // Restricts delivery of the join broadcast to receivers in this app.
                intent.setPackage(getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("Number", number);
                bundle.putString("Pwd", pwd);
                bundle.putInt("CameraInfo", cameraId);
                intent.putExtras(bundle);
                sendBroadcast(intent);
                Logger.info("CONFERENCEJOIN", "click join conference!");
                finish();
            }
        }
    }
 
  @Override
  public void initListeners() {
    // On the first pass, the intent's Number is split on "|" with limit -1, which keeps empty
    // trailing parts: "86|" gives ["86", ""] and sets mobile mode with an empty number, while
    // "a|b|c" gives three parts and is used whole.
    if (firstRun) {
      firstRun = false;
      String num = getIntent().getStringExtra("Number");
      String pwd = getIntent().getStringExtra("Pwd");
      pwdEdit.setText(pwd);
      if (num != null) {
        String contact[] = num.split("\\|",-1);
        if (contact.length == 2) {
          isMobile = true;
          countryEdit.setText(contact[0]);
          numEdit.setText(contact[1]);
        } else {
          isMobile = false;
          numEdit.setText(num);
        }
      }
    }
    if (isMobile) {
        numView.setText(R.string.TextViewProfileMobile);
        countryRow.setVisibility(View.VISIBLE);
    }
    // Makes the country code display-only, so it can change only through the intent or restored
    // state.
    countryEdit.setCursorVisible(false);  
    countryEdit.setFocusable(false);  
    countryEdit.setFocusableInTouchMode(false);
    // Fetched only when hosted as a tab of ConferenceMainActivity, and retried on later calls
    // while the list is still null.
    if (servers == null && getParent() != null && 
        getParent() instanceof ConferenceMainActivity) {
      ConferenceMainActivity parent = (ConferenceMainActivity)getParent();
      servers = ConferenceMainActivity.getServerList();
    }
  }

  /**
   * Always empties the list first, so with no own number it is left empty; otherwise it ends with
   * exactly six entries, one per slot, even for slots missing from the file.
   */
  public void loadContacts() {
    if (contacts == null)
      contacts = new ArrayList();
    contacts.clear();
    if (GlobalData.getInstance().networkState == null || GlobalData.getInstance().networkState.number == null ||
          GlobalData.getInstance().networkState.number.equals(""))
        return;
    // Contacts are stored per account, in a file named after this account's own number plus
    // ".xml".
    String file = GlobalData.getInstance().networkState.number + ".xml";
    Properties props = PropsStore.load(this,file);
    TargetAccount contact = null;
    for (int i=1;i<=6;i++) {
      // Slots run from CAlias1 to CAlias6; absent keys read as empty strings.
      String alias = props.getProperty("CAlias" + i,"");
      String number = props.getProperty("CTv2tel" + i,"");
      String pwd = props.getProperty("CPassword" + i,"");
      // The stored password is decrypted through StringUtils.decryptPassword before it is kept on
      // the contact.
      pwd = StringUtils.decryptPassword(pwd);
      // Each contact is built with camera id 1.
      contact = new TargetAccount(alias, number, pwd, 1);
      contacts.add(contact);
    }
  }

  @Override
  public Bundle getStateBundle() {
    // These keys must match the ones loadContent reads.
    Bundle bundle = new Bundle();
    bundle.putString("Country", countryEdit.getText().toString());
    bundle.putString("Num", numEdit.getText().toString());
    bundle.putString("Pwd", pwdEdit.getText().toString());
    bundle.putString("LoginIP", loginIpEdit.getText().toString());
    return bundle;
  }

    public void registerStatusReceiver() {
        roomInfoReceiver = new JoinRoomInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrorel.android.msg.Office.roominfo");
        // Not exported, so only this app and the system can deliver room-info broadcasts to it.
        registerReceiver(roomInfoReceiver, filter, RECEIVER_NOT_EXPORTED);
    }
}
