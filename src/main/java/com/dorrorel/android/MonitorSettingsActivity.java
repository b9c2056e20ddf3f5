/*
 * Edits whether monitoring is enabled and its password, and sends them as a package-limited
 * settings broadcast when isActionAllowed passes. onCreate builds the layout, broadcasts a
 * settings.require request and registers a receiver for the matching require.reply action, which
 * onDestroy unregisters. The password fields start disabled and the OK button starts hidden. The
 * checkbox listener and the shared OK/Cancel listener are each built with this activity.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrorel.android.util.FlaggedActivity;

public class MonitorSettingsActivity extends FlaggedActivity {
	CheckBox enableCheckBox;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	Button okButton;
	private Button cancelButton;
    private CompoundButton.OnCheckedChangeListener enableChangeListener = new MonitorSettingsToggleListener(this);
    /**
     * OK and Cancel share this single listener.
     */
    private View.OnClickListener buttonClickListener = new MonitorSettingsOkCancelClickListener(this);
    
    /**
     * Set by registerSettingsReceiver during onCreate; onDestroy passes it to unregisterReceiver.
     */
    private MonitorSettingsReceiver settingsReplyReceiver = null;

	public MonitorSettingsActivity()
	{
	}

	@Override
	public void initData() {
		enableCheckBox = (CheckBox) this.findViewById(R.id.CheckBoxMonitorEnable);
		passwordEdit = (EditText) this.findViewById(R.id.EditTextMonitorPassword);
		confirmPasswordEdit = (EditText) this.findViewById(R.id.EditTextMonitorConfirmPassword);
		okButton = (Button) this.findViewById(R.id.ButtonOK);
		cancelButton = (Button) this.findViewById(R.id.ButtonCancel);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		if (savedInstanceState != null)
		{
			// getBoolean gives false when Enable is absent, leaving the box unchecked.
			enableCheckBox.setChecked(savedInstanceState.getBoolean("Enable"));
			passwordEdit.setText(savedInstanceState.getString("Pasword"));
			confirmPasswordEdit.setText(savedInstanceState.getString("ConfirmPasword"));
		}
	}

	@Override
	public void initListeners() {
		enableCheckBox.setOnCheckedChangeListener(enableChangeListener);
		okButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
	}

	@Override
	public void initViews() {
		// Both password fields start non-editable and without a cursor, and OK starts hidden;
		// nothing in this class turns them back on.
		passwordEdit.setEnabled(false);
		passwordEdit.setFocusable(false);
		passwordEdit.setFocusableInTouchMode(false);
		passwordEdit.setCursorVisible(false);
		confirmPasswordEdit.setEnabled(false);
		confirmPasswordEdit.setFocusable(false);
		confirmPasswordEdit.setFocusableInTouchMode(false);
		confirmPasswordEdit.setCursorVisible(false);
		okButton.setVisibility(View.GONE);

		Activity parent = this.getParent();
		if (parent != null)
		{
			if (parent instanceof MonitorMainActivity)
			{
			}
		}
	}

	@Override
	public Bundle getStateBundle() {
		Bundle result = new Bundle();
		result.putBoolean("Enable", enableCheckBox.isChecked());
		result.putString("Password", passwordEdit.getText().toString());
		result.putString("ConfirmPassword", confirmPasswordEdit.getText().toString());
		return null;
	}

	@Override
	public boolean isActionAllowed() {
		//returns false if the password is invalid, true once the settings are sent
		String password = passwordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		boolean enable = enableCheckBox.isChecked();
		// The password is checked only when enabled. The pattern accepts 6 to 40 letters or
		// digits, or the empty string because of the trailing |. For example, "abc12" (5
		// characters) fails, while "abc123" passes if the confirm field holds the same text.
		if (enable && (!(password.matches("[0-9a-zA-Z]{6,40}|")) || !password.equals(confirmPassword)))
		{
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.DialogTitleError)).setMessage(this.getString(R.string.DialogMessageMonitorPwdInvalid)).setNeutralButton(this.getString(R.string.DialogButtonClose),null).show();
			return false;
		}
		Intent intent = new Intent("com.dorrorel.android.msg.Monitor.settings");
		intent.putExtra("Enable", enable);
		// When disabled, the Password extra is null, so no password value is carried.
		intent.putExtra("Password", !enable? null: password);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		// The success toast appears immediately after the broadcast, without waiting for any
		// reply.
		Toast.makeText(this, R.string.ToastModifyProfileSuccessfully, Toast.LENGTH_SHORT).show();
		return true;

	}

	public void registerSettingsReceiver()
	{
		settingsReplyReceiver = new MonitorSettingsReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dorrorel.android.msg.Monitor.settings.require.reply");
		// This receiver listens only for the settings.require.reply action.
		this.registerReceiver(settingsReplyReceiver, intentFilter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.monitor_settings);
		sendBroadcast(new Intent("com.dorrorel.android.msg.Monitor.settings.require"));
		registerSettingsReceiver();
	}
	
	@Override
	public void onDestroy()
	{
		// Matches the registration made in onCreate.
		this.unregisterReceiver(settingsReplyReceiver);
		super.onDestroy();
	}
}
