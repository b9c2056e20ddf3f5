package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.GlobalData;

/**
 * Profile screen (opened from the settings hub): edits the name, nickname, signature and location
 * that GetClientInfo gives and sends them on a:modify.profile. The reply carries
 * 10420 on success and 10421 on failure.
 */
public class ProfileActivity extends Activity 
{
	EditText nameEdit;
	EditText nicknameEdit;
	EditText signatureEdit;
	EditText locationEdit;

	private View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Account account = GlobalData.getInstance().networkState;
			String[] profile = new String[] { nameEdit.getText().toString(), nicknameEdit.getText().toString(),
					signatureEdit.getText().toString(), locationEdit.getText().toString(), account.status };
			sendBroadcast(new Intent("com.dorrorel.android.msg.modify.profile")
				.setPackage(getPackageName())
				.putExtra("Profile", profile));
		}
	};

	private BroadcastReceiver replyReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("result", 0) == 10420) {
				Toast.makeText(ProfileActivity.this, R.string.ToastModifyProfileSuccessfully, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				new AlertDialog.Builder(ProfileActivity.this)
					.setTitle(R.string.DialogTitleError)
					.setMessage("修改失败.")
					.setNeutralButton(R.string.DialogButtonClose, null)
					.show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		Account account = GlobalData.getInstance().networkState;
		nameEdit = (EditText) findViewById(R.id.EditTextProfileName);
		nicknameEdit = (EditText) findViewById(R.id.EditTextProfileNickname);
		signatureEdit = (EditText) findViewById(R.id.EditTextProfileSignature);
		locationEdit = (EditText) findViewById(R.id.EditTextProfileLocation);
		nameEdit.setText(account.name);
		nicknameEdit.setText(account.nickname);
		signatureEdit.setText(account.signature);
		locationEdit.setText(account.location);
		findViewById(R.id.ButtonOK).setOnClickListener(okClickListener);
		registerReceiver(replyReceiver, new IntentFilter("com.dorrorel.android.msg.modify.profile.reply"));
	}

	@Override
	protected void onDestroy() 
	{
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}
}
