package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.util.Properties;

/**
 * Change-password screen: sends the old and new password on a:change.password. The reply
 * carries 525 on success and 526 when the old password does not match.
 */
public class ProfilePasswordActivity extends Activity 
{
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	String newPassword;

	private View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String oldPassword = oldPasswordEdit.getText().toString();
			String password = newPasswordEdit.getText().toString();
			// The same rule as the login screen: 6 to 20 ASCII letters or digits.
			if (!password.matches("[0-9a-zA-Z]{6,20}")) {
				new AlertDialog.Builder(ProfilePasswordActivity.this)
					.setTitle(R.string.DialogTitleError)
					.setMessage(R.string.DialogMessageUserPwdEmpty)
					.setNeutralButton(R.string.DialogButtonClose, null)
					.show();
				return;
			}
			newPassword = password;
			sendBroadcast(new Intent("com.dorrorel.android.msg.change.password")
				.setPackage(getPackageName())
				.putExtra("OldPassword", oldPassword)
				.putExtra("NewPassword", password));
		}
	};

	private BroadcastReceiver replyReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			int result = intent.getIntExtra("result", 0);
			if (result == 525) {
				// The stored password follows the change; an empty UserPwd (not remembered) stays empty.
				GlobalData globalData = (GlobalData) getApplication();
				globalData.userPassword = newPassword;
				Properties props = PropsStore.load(ProfilePasswordActivity.this, "TV2TEL.props");
				if (props.getProperty("UserPwd", "").length() > 0) {
					props.setProperty("UserPwd", StringUtils.encryptPassword(newPassword));
					PropsStore.save(ProfilePasswordActivity.this, props, "TV2TEL.props");
				}
				Toast.makeText(ProfilePasswordActivity.this, R.string.ToastModifyProfileSuccessfully, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				new AlertDialog.Builder(ProfilePasswordActivity.this)
					.setTitle(R.string.DialogTitleError)
					.setMessage(R.string.DialogMessageNumOrPassError)
					.setNeutralButton(R.string.DialogButtonClose, null)
					.show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		oldPasswordEdit = new EditText(this);
		oldPasswordEdit.setHint("旧密码");
		oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordEdit = new EditText(this);
		newPasswordEdit.setHint("新密码");
		newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button okButton = new Button(this);
		okButton.setText(R.string.DialogButtonOK);
		okButton.setOnClickListener(okClickListener);
		layout.addView(oldPasswordEdit);
		layout.addView(newPasswordEdit);
		layout.addView(okButton);
		setContentView(layout);
		registerReceiver(replyReceiver, new IntentFilter("com.dorrorel.android.msg.change.password.reply"));
	}

	@Override
	protected void onDestroy() 
	{
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}
}
