/*
 * Builds a group call from a title, a password and member numbers, saves it under the current
 * account and broadcasts an invite inside this app's package. initData finds the views, and
 * initViews wires the back, OK and add listeners. initListeners takes the call type from the
 * launching intent. onActivityResult fills the member field with numbers picked on another screen.
 * createGroupCall checks the account's own number against the password, shows an error dialog on
 * failure, and otherwise stores the call, broadcasts it and finishes.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;

import java.util.ArrayList;

public class GroupCallCreateActivity extends
		BaseActivity {
	EditText titleEdit;
	EditText passwordEdit;
	EditText numberEdit;
	/**
	 * createGroupCall reads title, password and memberList, but nothing in this class assigns
	 * them, so other code must set them before that call.
	 */
	String title;
	String password;
	/**
	 * The default of 0 is replaced in initListeners by the "calltype" intent extra, which also
	 * falls back to 0.
	 */
	int callType = 0;
	String memberList;
	private ImageView backButton;
	private TextView okButton;
	private ImageButton addButton;
	private RadioButton videoRadio;
	private RadioButton voiceRadio;

	private android.view.View.OnClickListener backListener = new GroupCallCreateCloseListener(
			this);
	private android.view.View.OnClickListener okListener = new GroupCallCreateSaveListener(
			this);
	private android.view.View.OnClickListener addListener = new OpenContactPickerListener(
			this);

	final void createGroupCall() {
		// Validation pairs the account's own number with the password field value and a fixed
		// third argument of 1.
		com.dorrorel.android.util.TargetAccount a = new com.dorrorel.android.util.TargetAccount(
				GlobalData.getInstance().networkState.number, password, 1);
		int av = a.validate();
		// Each nonzero result maps to a message: 3 gives the camera text, -1 or 1 the empty-number
		// text, and 2 the password text. Any other code keeps the unknown-error text.
		if (av != 0) {
			String errorMsg = getString(R.string.DialogMessageUnknownError);
			switch (av) {
			case 3:
				errorMsg = getString(R.string.DialogMessageMonitorCameraInvalid);
				break;
			case -1:
			case 1:
				errorMsg = getString(R.string.DialogMessageNumEmpty);
				break;
			case 2:
				errorMsg = getString(R.string.DialogMessageMonitorPwdInvalid);
				break;
			}
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.DialogTitleError))
					.setMessage(errorMsg)
					.setNeutralButton(getString(R.string.DialogButtonClose),
							new DismissCreateDialogListener(this)).show();
		} else {
			com.dorrorel.android.util.GroupCallInfo info = new com.dorrorel.android.util.GroupCallInfo(
					GlobalData.getInstance().networkState.number, title, password, memberList, callType, 1);
			// The account number is passed both as the owner and as the host of the stored record.
			com.dorrorel.android.util.GroupCallStore.addGroupCall(
					GroupCallCreateActivity.this, GlobalData.getInstance().networkState.number, GlobalData.getInstance().networkState.number,
					info);

			Intent intent = new Intent(
					"com.dorrorel.android.msg.group.invite");
			Bundle myBundle = new Bundle();
			myBundle.putString("hostname", GlobalData.getInstance().networkState.number);
			myBundle.putString("title", title);
			myBundle.putString("password", password);
			// The broadcast takes its member list from the edit field, trimmed, under the key
			// "mumber", not from the memberList field.
			myBundle.putString("mumber", numberEdit.getText().toString()
					.trim());
			myBundle.putInt("calltype", callType);
			intent.putExtras(myBundle);
			// setPackage limits delivery of this broadcast to receivers in this app.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();

		}
	}

	@Override
	public void initData() {
		titleEdit = (EditText) findViewById(R.id.EditTextTitle);
		passwordEdit = (EditText) findViewById(R.id.EditTextPassword);
		numberEdit = (EditText) findViewById(R.id.EditTextMumber);
		addButton = (android.widget.ImageButton) findViewById(R.id.ImageButtonAdd);
		videoRadio = (RadioButton) findViewById(R.id.RadioButtonVideo);
		voiceRadio = (RadioButton) findViewById(R.id.RadioButtonVoice);
		backButton = (ImageView) findViewById(R.id.ButtonBack);
		okButton = (TextView) findViewById(R.id.ButtonOK);
		backButton.setBackgroundResource(R.drawable.newsetting_bg);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
		backButton.setOnClickListener(backListener);
		okButton.setOnClickListener(okListener);
		addButton.setOnClickListener(addListener);
	}

	@Override
	public void initListeners() {
		callType = this.getIntent().getIntExtra("calltype", 0);
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code -1, the value of Activity.RESULT_OK, is handled; other codes leave the
		// field unchanged.
		switch (resultCode) {
		case -1:
			String temp = "";
			ArrayList<String> all = data.getExtras()
					.getStringArrayList("Number");
			// Each picked number is followed by a comma, and the account's own number is appended
			// last. For example, picks "111" and "222" with own number "999" give "111,222,999".
			// An empty pick list gives just "999".
			for (int i = 0; i < all.size(); i++) {
				temp += all.get(i) + ",";
			}
			numberEdit.setText("");
			temp += GlobalData.getInstance().networkState.number;
			numberEdit.setText(temp);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.start_group_call);
	}
}
