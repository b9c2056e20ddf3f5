/*
 * Edits one fast-monitor entry, or creates one when the intent's "Id" extra is absent (giving -1).
 * For an existing entry, the target, password, camera index and alias come from intent extras and
 * are shown on the first initListeners call. A target stored as "countryCode|number" is split into
 * the country-code and number fields and marked mobile. On confirm, isActionAllowed validates the
 * rebuilt target with the selected camera through registerStatusReceiver and shows a dialog for
 * any non-zero status. Otherwise it updates the entry by id or adds a new AccountInfo for the
 * current account through LoginInfoStore, and returns whether the save succeeded.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.AccountInfo;
import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.LoginInfoStore;
import com.dorrorel.android.util.StringUtils;

public class FastMonitorEditActivity extends FlaggedActivity {
	private EditText alias;
	TextView targetLabel;
	View countryRow;
	EditText countryCode;
	private EditText tv2telNumber;
	private EditText password;
	private Spinner cameraSpinner;
	Button okButton;
	private Button cancelButton;

	/**
	 * A value of 0 or more names an existing entry to update; -1 means a new entry will be added.
	 */
	private long id;
	private String target;
	private String passwordExtra;
	private int cameraIndex;
	private String aliasExtra;
	/**
	 * Set to true only when the initial target splits into two parts; getStateBundle does not save
	 * it.
	 */
	boolean mobile;

	private boolean firstLoad = true;

	private View.OnClickListener targetClickListener = new MonitorTargetClickListener(this);
	private View.OnClickListener buttonClickListener = new MonitorButtonClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before initWithLayout, so the fields hold them before the views are
		// filled.
		id = getIntent().getLongExtra("Id", -1L);
		target = getIntent().getStringExtra("Target");
		passwordExtra = getIntent().getStringExtra("Password");
		cameraIndex = getIntent().getIntExtra("Camera", 0);
		aliasExtra = getIntent().getStringExtra("Alias");
		initWithLayout(savedInstanceState, R.layout.fastmonitoredit);
	}
	
	@Override
	public void initData() {
		alias = (EditText) findViewById(R.id.EditTextFastMonitorAlias);
		targetLabel = (TextView) findViewById(R.id.TextViewMonitorTarget);
		countryRow = findViewById(R.id.LinearCountryCode);
		countryCode = (EditText) findViewById(R.id.EditTextFastMonitorCountryCode);
		tv2telNumber = (EditText) findViewById(R.id.EditTextFastMonitorTv2tel);
		password = (EditText) findViewById(R.id.EditTextFastMonitorPassword);
		cameraSpinner = (Spinner) findViewById(R.id.SpinnerFastMonitorCamera);
		okButton = (Button) findViewById(R.id.ButtonOK);
		cancelButton = (Button) findViewById(R.id.ButtonCancel);
	}

	@Override
	public void initListeners() {
		if (firstLoad) {
			firstLoad = false;
			if (GlobalData.getInstance().networkState != null && GlobalData.getInstance().networkState.number != null
					&& !GlobalData.getInstance().networkState.number.equals("")) {
				if (id >= 0) {
					String tv2telString = target;
					// a mobile target is stored as "countryCode|number"
					String[] tv2tels = tv2telString.split("\\|", -1);
					if (tv2tels.length == 2) {
						mobile = true;
						targetLabel.setText(R.string.TextViewProfileMobile);
						countryCode.setText(tv2tels[0]);
						tv2telNumber.setText(tv2tels[1]);
						countryRow.setVisibility(View.VISIBLE);
					} else {
						tv2telNumber.setText(tv2telString);
					}
					password.setText(passwordExtra);
					cameraSpinner.setSelection(cameraIndex, true);
					alias.setText(aliasExtra);
				}
				// Applied to new and existing entries alike, so the country code can never be
				// typed into directly.
				countryCode.setCursorVisible(false);
				countryCode.setFocusable(false);
				countryCode.setFocusableInTouchMode(false);
			}
		}
	}

	@Override
	public void initViews() {
		okButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
		targetLabel.setOnClickListener(targetClickListener);
	}
	
 	/**
 	 * Rebuilds the target with the same rules as the save path in isActionAllowed and passes the
 	 * selected camera position. It returns the validator's raw status, where 0 means the entry is
 	 * acceptable.
 	 */
 	public int registerStatusReceiver() {
 		int status;
 		String countryCodeString = countryCode.getText().toString();
 		String tv2telString = tv2telNumber.getText().toString();
		String passwordString = password.getText().toString();
 		int camera = cameraSpinner.getSelectedItemPosition();
 		if (mobile) {
 			tv2telString = StringUtils.joinCountryCode(countryCodeString, tv2telString);
 		} else if ("86".equals(GlobalData.getInstance().defaultRegion) && StringUtils.isMobileNumber("86", tv2telString)) {
 			tv2telString = StringUtils.joinCountryCode("86", tv2telString);
 		}
 		status = new TargetAccount(tv2telString, passwordString, camera).validate();
 		return status;
 	}
 	
	@Override
	public boolean isActionAllowed() {
		boolean toClose = false;
		if (GlobalData.getInstance().networkState == null || GlobalData.getInstance().networkState.number == null || GlobalData.getInstance().networkState.number.equals("")) {
			return false;
		}
		String dialogTitle = getString(R.string.TextViewFastMonitor);
		int error = registerStatusReceiver();
		// Any non-zero status, including -1, blocks saving; -1 and 1 show the same empty-number
		// message.
		if (error != 0) {
			String dialogMessage;
			switch (error) {
			case -1:
				dialogMessage = getString(R.string.DialogMessageNumEmpty);
				break;
			case 1:
				dialogMessage = getString(R.string.DialogMessageNumEmpty);
				break;
			case 2:
				dialogMessage = getString(R.string.DialogMessageMonitorPwdInvalid);
				break;
			case 3:
				dialogMessage = getString(R.string.DialogMessageMonitorCameraInvalid);
				break;
			default:
				dialogMessage = getString(R.string.DialogMessageUnknownError);
			}
			new AlertDialog.Builder(FastMonitorEditActivity.this).setTitle(dialogTitle).setMessage(dialogMessage)
					.setNeutralButton(getString(R.string.DialogButtonClose), null).show();
		} else {
			String aliasString = alias.getText().toString();
			String countryCodeString = countryCode.getText().toString();
			String tv2telString = tv2telNumber.getText().toString();
			String passwordString = password.getText().toString();
			int deviceIndex = cameraSpinner.getSelectedItemPosition();
			if (mobile) {
				tv2telString = StringUtils.joinCountryCode(countryCodeString, tv2telString);
			} else if ("86".equals(GlobalData.getInstance().defaultRegion) && StringUtils.isMobileNumber("86", tv2telString)) {
				tv2telString = StringUtils.joinCountryCode("86", tv2telString);
			}
			Toast temp = null;
			if (GlobalData.getInstance().networkState == null || GlobalData.getInstance().networkState.number == null
					|| GlobalData.getInstance().networkState.number.equals("")) {
				temp = Toast.makeText(FastMonitorEditActivity.this,
						R.string.TextViewUpdateFailed, Toast.LENGTH_LONG);
				temp.show();
				toClose = false;
			} else {
				// An existing id is updated in place and a false result keeps the screen open. A
				// new entry is added for the current account number, and an id below 0 from
				// addAccount counts as failure.
				if (id >= 0) {
					toClose = LoginInfoStore.updateAccount(this, id, tv2telString, 
							passwordString, deviceIndex, 
							aliasString);
					if (!toClose) {
						temp = Toast.makeText(FastMonitorEditActivity.this,
								R.string.TextViewUpdateFailed, Toast.LENGTH_LONG);
						temp.show();
					}
				} else {
					toClose = (LoginInfoStore.addAccount(this, new AccountInfo(GlobalData.getInstance().networkState.number, tv2telString, 
								passwordString, deviceIndex, aliasString)) >= 0);
					if (!toClose) {
						temp = Toast.makeText(FastMonitorEditActivity.this,
								R.string.TextViewAddFailed, Toast.LENGTH_LONG);
						temp.show();
					}
				}
			}
		}
		return toClose;
	}

	@Override
	public Bundle getStateBundle() {
		Bundle b = new Bundle();
		b.putString("Alias", alias.getText().toString());
		// The mobile flag is not written, so loadContent depends on the value the field already
		// holds.
		b.putString("Country", countryCode.getText().toString());
		b.putString("Tv2tel", tv2telNumber.getText().toString());
		b.putString("Password", password.getText().toString());
		b.putInt("Camera", cameraSpinner.getSelectedItemPosition());
		return b;
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			alias.setText(savedInstanceState.getString("Alias"));
			countryCode.setText(savedInstanceState.getString("Country"));
			tv2telNumber.setText(savedInstanceState.getString("Tv2tel"));
			password.setText(savedInstanceState.getString("Password"));
			cameraSpinner.setSelection(savedInstanceState.getInt("Camera"), true);
			// Only the mobile case changes the label and row. Otherwise the label and row stay as
			// they are.
			if (mobile) {
				targetLabel.setText(R.string.TextViewProfileMobile);
				countryRow.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Only delegates to the superclass.
		super.onDestroy();
	}
}
