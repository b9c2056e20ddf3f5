/*
 * Lets the user enter a target number, password and camera index, then checks the connection
 * state, the field values and that the target is not the user's own number. If every check passes,
 * it shows a cancellable progress dialog and broadcasts a monitor request limited to this app's
 * package. onCreate registers a receiver for the reply and quit actions before the layout is
 * built, and onDestroy unregisters it. Field values are saved through getStateBundle and read back
 * in loadContent using the same keys: Target, CountryCode, Pwd and Camera. Click and selection
 * handling lives in separate listener classes, each built with this activity.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;
import com.dorrorel.android.util.FastMonitorAdapter;
import com.dorrorel.android.util.LogRecord;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.LoginInfoStore;
import com.dorrorel.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitorPrepareActivity extends BaseActivity {

	EditText monitorTargetEdit;
	EditText monitorPasswordEdit;
	private Spinner cameraSpinner;
	private Button monitorButton;
	Button fastMonitorButton;
	TextView targetLabel;
	View countryCodeLayout;
	EditText countryCodeEdit;
	/**
	 * Holds only the LogRecord entries that pass isValid; loadValidRecords empties and refills it
	 * on every call.
	 */
	List cameraList;
	FastMonitorAdapter monitorHelper;
	/**
	 * True when the launching intent's Number extra had the countryCode|number form; it switches
	 * the label to the mobile text and shows the country-code row.
	 */
	boolean isMobileProfile;
	

	/**
	 * Makes initViews copy the launch intent's Number extra into the fields once only, so a later
	 * initViews call cannot overwrite text the user has edited.
	 */
	private boolean firstLaunch = true;
	boolean monitoring = false;
	private View.OnClickListener layoutClickListener = new MonitorSettingsClickListener(this);
	private View.OnClickListener monitorClickListener = new MonitorStartClickListener(this);
	private View.OnClickListener cancelClickListener = new MonitorPrepareCloseClickListener(this);
	private View.OnClickListener fastMonitorClickListener = new FastMonitorClickListener(this);
	private AdapterView.OnItemSelectedListener cameraSelectedListener = new CameraSpinnerListener(this);
	private View.OnClickListener targetClickListener = new CountryPickerClickListener(this);

	/**
	 * Stays null until registerReplyReceiver runs in onCreate; onDestroy passes it to
	 * unregisterReceiver.
	 */
	private MonitorPrepareReplyReceiver replyReceiver = null;

	public MonitorPrepareActivity()
	{

	}

	@Override
	public void initData()
	{
		// Binds every view field; the listener and view hooks below dereference these, so they
		// must be set first.
		monitorTargetEdit = (EditText)this.findViewById(R.id.EditTextMonitorTarget);
		monitorPasswordEdit = (EditText)this.findViewById(R.id.EditTextMonitorPwd);
		cameraSpinner = (Spinner)this.findViewById(R.id.SpinnerCamera);
		monitorButton = (Button)this.findViewById(R.id.ButtonMonitor);
		fastMonitorButton = (Button)this.findViewById(R.id.ButtonFastMonitor);
		targetLabel = (TextView)this.findViewById(R.id.TextViewMonitorTarget);
		countryCodeLayout = this.findViewById(R.id.LinearCountryCode);
		countryCodeEdit = (EditText)this.findViewById(R.id.EditTextMonitorCountryCode);
	}

	@Override
	public void loadContent(Bundle savedInstanceState)
	{
		String temp;
		// Each saved string is applied only when present, so a missing key leaves whatever text
		// the field already holds.
		if (savedInstanceState != null)
		{
			temp = savedInstanceState.getString("Target");
			if (temp != null)
			{
				monitorTargetEdit.setText(temp);
			}
			temp = savedInstanceState.getString("CountryCode");
			if (temp != null)
			{
				countryCodeEdit.setText(temp);
			}
			temp = savedInstanceState.getString("Pwd");
			if (temp != null)
			{
				monitorPasswordEdit.setText(temp);
			}
			// getInt returns 0 when Camera is absent, so the first spinner entry is chosen in that
			// case; the true argument animates the change.
			cameraSpinner.setSelection(savedInstanceState.getInt("Camera"), true);

			if (isMobileProfile)
			{
				targetLabel.setText(R.string.TextViewProfileMobile);
				countryCodeLayout.setVisibility(View.VISIBLE);
			}			
		}
	}
	
	/**
	 * Checks run in a fixed order: connection, sync flag, field validation, then the self-target
	 * test. Any failure shows a dialog and returns before the progress dialog appears or anything
	 * is broadcast.
	 */
	public void monitor(String pMonitorNumber, String pPassword, int pCamera)
	{
		Logger.info("MONITOR_PREPARE", "monitor num:" + pMonitorNumber);
		monitoring = false;
		int checkResult = 0;
		// Refuses while offline, logging in, login cancelled or connecting, and when networkState
		// is null or Account.NONE.
		if (GlobalData.getInstance().connectionStatus==CallState.OFFLINE || GlobalData.getInstance().connectionStatus==CallState.LOGINNING || GlobalData.getInstance().connectionStatus==CallState.LOGINCANCEL || GlobalData.getInstance().connecting || GlobalData.getInstance().networkState == Account.NONE || GlobalData.getInstance().networkState==null)
		{
			//currently offline, cannot make call
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleInfo)).setMessage(this.getString(R.string.DialogMessageConnecting)).setPositiveButton(this.getString(R.string.DialogButtonClose), null).show();
			return;
		}
		// While syncing, the request is refused with the trial-expired message.
		if (GlobalData.getInstance().syncing)
		{
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleInfo)).setMessage(this.getString(R.string.DialogMessageTrialExpired)).setPositiveButton(this.getString(R.string.DialogButtonClose), null).show();
			return;
		}
		TargetAccount temp = new TargetAccount(pMonitorNumber, pPassword, pCamera);
		// validate returns 0 when all fields pass. For example, 1 or -1 maps to the number-empty
		// message, 3 maps to the camera message, and any unlisted code such as 4 falls to the
		// unknown-error message.
		checkResult = temp.validate();
		if (checkResult != 0)
		{
			String errMsg = null;
			//checkResult:-1/1-number invalid, 2-password invalid, 3-camera invalid
			switch(checkResult)
			{
			case 1:
			case -1:
				errMsg = this.getString(R.string.DialogMessageNumEmpty);
				break;
			case 2:
				errMsg = this.getString(R.string.DialogMessageMonitorPwdInvalid);
				break;
			case 3:
				errMsg = this.getString(R.string.DialogMessageMonitorCameraInvalid);
				break;
			default:
				errMsg = this.getString(R.string.DialogMessageUnknownError);
				break;
			}
			if (errMsg != null)
			{
				new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleError)).setMessage(errMsg).setNeutralButton(this.getString(R.string.DialogButtonClose),new DismissClickListener(this)).show();
			}
			return;
		}
			
		//check if the target is the own account
		if (GlobalData.getInstance().networkState != null)
		{
			// The target counts as the user's own account if it equals number or bindNumber. It
			// also counts when defaultRegion is "86", the target starts with that country code,
			// and stripping the code leaves bindNumber. For example, "86" followed by the
			// bindNumber digits is rejected.
			if (pMonitorNumber.equals(GlobalData.getInstance().networkState.number) || pMonitorNumber.equals(GlobalData.getInstance().networkState.bindNumber) || (("86".equals(GlobalData.getInstance().defaultRegion)) && StringUtils.startsWithCountryCode("86",pMonitorNumber) && StringUtils.removeCountryCode("86",pMonitorNumber).equals(GlobalData.getInstance().networkState.bindNumber)))
			{
				//cannot monitor itself
				new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleError)).setMessage(this.getString(R.string.DialogMessageMonitorSelf)).setNeutralButton(this.getString(R.string.DialogButtonClose),null).show();
				return;
			}
		}

		// Only one progress dialog is created; if one already exists it is neither rebuilt nor
		// shown again, but the request below is still broadcast.
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(this.getString(R.string.DialogTitleMonitoring));
			progressDialog.setMessage(this.getString(R.string.DialogMessageMonitoring));
			progressDialog.setCancelable(true);
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.DialogButtonCancel), new PrepareCancelListener(this));
			progressDialog.setOnCancelListener(new HangupOnCancelListener(this));
			progressDialog.show();
		}
		// The result is expected on the Monitor.reply action, which registerReplyReceiver listens
		// for.
		Intent monitorIntent = new Intent("com.dorrorel.android.msg.Monitor");
		Bundle prepareInfo = new Bundle();
		prepareInfo.putString("Target", pMonitorNumber);
		prepareInfo.putString("Pwd", pPassword);
		prepareInfo.putInt("Camera", pCamera);
		monitorIntent.putExtras(prepareInfo);
		// setPackage restricts delivery to receivers inside this app's package.
		monitorIntent.setPackage(getPackageName());
		sendBroadcast(monitorIntent);
	}
	
	/**
	 * Runs the same checks as monitor, but always validates and sends camera index 0. Its progress
	 * dialog uses CancelClickListener and HangupOnCancelDialogListener instead.
	 */
	public void monitorDefaultCamera(String pMonitorNumber, String pPassword)
	{
		int checkResult = 0;
		if (GlobalData.getInstance().connectionStatus==CallState.OFFLINE || GlobalData.getInstance().connectionStatus==CallState.LOGINNING || GlobalData.getInstance().connectionStatus==CallState.LOGINCANCEL || GlobalData.getInstance().connecting || GlobalData.getInstance().networkState == Account.NONE || GlobalData.getInstance().networkState==null)
		{
			//currently offline, cannot make call
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleInfo)).setMessage(this.getString(R.string.DialogMessageConnecting)).setPositiveButton(this.getString(R.string.DialogButtonClose), null).show();
			return;
		}
		if (GlobalData.getInstance().syncing)
		{
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleInfo)).setMessage(this.getString(R.string.DialogMessageTrialExpired)).setPositiveButton(this.getString(R.string.DialogButtonClose), null).show();
			return;
		}

		int selectedIndex = 0;
		TargetAccount temp = new TargetAccount(pMonitorNumber, pPassword, selectedIndex);
		checkResult = temp.validate();
		if (checkResult != 0)
		{
			String errMsg = null;
			//checkResult:-1/1-number invalid, 2-password invalid, 3-camera invalid
			switch(checkResult)
			{
			case 1:
			case -1:
				errMsg = this.getString(R.string.DialogMessageNumEmpty);
				break;
			case 2:
				errMsg = this.getString(R.string.DialogMessageMonitorPwdInvalid);
				break;
			case 3:
				errMsg = this.getString(R.string.DialogMessageMonitorCameraInvalid);
				break;
			default:
				errMsg = this.getString(R.string.DialogMessageUnknownError);
				break;
			}
			if (errMsg != null)
			{
				new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleError)).setMessage(errMsg).setNeutralButton(this.getString(R.string.DialogButtonClose),new DismissClickListener(this)).show();
			}
			return;
		}
			
		//check if the target is the own account
		if (GlobalData.getInstance().networkState != null)
		{
			if (pMonitorNumber.equals(GlobalData.getInstance().networkState.number) || pMonitorNumber.equals(GlobalData.getInstance().networkState.bindNumber) || (("86".equals(GlobalData.getInstance().defaultRegion)) && StringUtils.startsWithCountryCode("86",pMonitorNumber) && StringUtils.removeCountryCode("86",pMonitorNumber).equals(GlobalData.getInstance().networkState.bindNumber)))
			{
				//cannot monitor itself
				new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleError)).setMessage(this.getString(R.string.DialogMessageMonitorSelf)).setNeutralButton(this.getString(R.string.DialogButtonClose),null).show();
				return;
			}
		}

		ChoiceDialogAdapter tempAdapter = new ChoiceDialogAdapter(this);
		List itemList = new ArrayList();
		String [] tmpNames = this.getResources().getStringArray(R.array.Camera);
		for (int i=0;i<tmpNames.length;i++)
		{
			itemList.add(new ChoiceItem(tmpNames[i],new StartMonitorCallback(this,pMonitorNumber,pPassword,i)));
		}
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(this.getString(R.string.DialogTitleMonitoring));
			progressDialog.setMessage(this.getString(R.string.DialogMessageMonitoring));
			progressDialog.setCancelable(true);
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.DialogButtonCancel), new CancelClickListener(this));
			progressDialog.setOnCancelListener(new HangupOnCancelDialogListener(this));
			progressDialog.show();
		}
		Intent monitorIntent = new Intent("com.dorrorel.android.msg.Monitor");
		Bundle prepareInfo = new Bundle();
		prepareInfo.putString("Target", pMonitorNumber);
		prepareInfo.putString("Pwd", pPassword);
		prepareInfo.putInt("Camera", selectedIndex);
		monitorIntent.putExtras(prepareInfo);
		monitorIntent.setPackage(getPackageName());
		sendBroadcast(monitorIntent);
	}
	
	@Override
	public void initListeners()
	{
		monitorButton.setOnClickListener(monitorClickListener);
		fastMonitorButton.setOnClickListener(fastMonitorClickListener);
		cameraSpinner.setOnItemSelectedListener(cameraSelectedListener);
		targetLabel.setOnClickListener(targetClickListener);
	}

	@Override
	public void initViews()
	{
		// initViews can run more than once, so the intent values are applied only on the first
		// call.
		if (firstLaunch)
		{
			firstLaunch = false;

			String tempPhone = this.getIntent().getStringExtra("Number");
			if (tempPhone != null) 
			{
				// format "countryCode|number" for a mobile profile
				String[] temp=tempPhone.split("\\|", -1);
				if (temp.length == 2)
				{
					isMobileProfile = true;
					countryCodeEdit.setText(temp[0]);
					monitorTargetEdit.setText(temp[1]);
				}
				else
				{
					isMobileProfile = false;
					monitorTargetEdit.setText(tempPhone);
				}
			}
		}
		// Applied on every call, so the mobile label and country-code row are set again whenever
		// the views are initialised.
		if (isMobileProfile)
		{
			targetLabel.setText(R.string.TextViewProfileMobile);
			countryCodeLayout.setVisibility(View.VISIBLE);
		}
		
		// The country-code field takes no focus and shows no cursor, so it cannot be typed into
		// directly.
		countryCodeEdit.setCursorVisible(false);
		countryCodeEdit.setFocusable(false);
		countryCodeEdit.setFocusableInTouchMode(false);

		if (this.getParent() != null)
		{
			if (this.getParent() instanceof MonitorMainActivity)
			{
			}
		}
	}

	@Override
	public Bundle getStateBundle()
	{
		// Writes the same keys that loadContent reads, with the spinner position stored as Camera.
		Bundle result = new Bundle();
		result.putString("Target", this.monitorTargetEdit.getText().toString());
		result.putString("CountryCode", this.countryCodeEdit.getText().toString());
		result.putString("Pwd", this.monitorPasswordEdit.getText().toString());
		result.putInt("Camera", this.cameraSpinner.getSelectedItemPosition());
		return result;
	}

	public void loadValidRecords()
	{
		// Clearing first means that when there is no logged-in number, the early return leaves an
		// empty list rather than stale entries.
		if (cameraList==null) cameraList = new ArrayList();
		cameraList.clear();
		if (GlobalData.getInstance().networkState==null || GlobalData.getInstance().networkState.number==null || "".equals(GlobalData.getInstance().networkState.number)) return;
		List tempList = null;
		// Guest mode reads the accounts stored under "0" instead of those under the account
		// number.
		if (GlobalData.getInstance().guestMode)
			tempList = LoginInfoStore.getAccounts(this,"0");
		else
			tempList = LoginInfoStore.getAccounts(this,GlobalData.getInstance().networkState.number);

		if (tempList != null)
		{
			for (Object obj : tempList)
			{
				// Every element is cast to LogRecord; any other type would throw
				// ClassCastException.
				LogRecord lr = (LogRecord)obj;
				if (lr.isValid()) cameraList.add(lr);
			}
		}
	}

	public void registerReplyReceiver()
	{
		
		replyReceiver = new MonitorPrepareReplyReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		// One receiver handles both the monitor reply and the quit-function action.
		intentFilter.addAction("com.dorrorel.android.msg.Monitor.reply");
		intentFilter.addAction("com.dorrorel.android.msg.quit.function");
		this.registerReceiver(replyReceiver, intentFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		// Returning from request 12345 with any result code re-clicks the fast monitor button; the
		// case then falls through to the default break.
		case 12345:
			this.fastMonitorButton.performClick();
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered before the layout is set up, so replyReceiver is non-null by the time
		// onDestroy unregisters it.
		registerReplyReceiver();
		initWithLayout(savedInstanceState, R.layout.newmonitor_prepare);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Each resume broadcasts choose.features with Feature set to 2.
		sendBroadcast(new Intent("com.dorrorel.android.msg.choose.features").putExtra("Feature", 2));
	}
	@Override
	public void onDestroy()
	{

		this.unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

}
