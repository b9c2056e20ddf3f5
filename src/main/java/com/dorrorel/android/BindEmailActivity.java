/*
 * Screen for binding an email address. isActionAllowed checks the typed text against emailPattern.
 * A match is broadcast as a bind request with Type 1, and a mismatch shows an error dialog. The
 * reply is awaited on the same reply action the phone screen uses, through an EmailReplyReceiver
 * registered in onCreate and unregistered in onDestroy.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrorel.android.util.FlaggedActivity;

public class BindEmailActivity extends FlaggedActivity {

	private ImageView backButton;
	private Button okButton;
	private EditText emailInput;

	private String emailPattern = "[0-9a-zA-Z]+[0-9a-zA-Z_]*@[0-9a-zA-Z]+(\\.[0-9a-zA-Z]+)+";

	View.OnClickListener okClickListener = new EmailOkClickListener(this);
	View.OnClickListener backClickListener = new BackEmailClickListener(this);
	private EmailReplyReceiver replyReceiver = null;

	@Override
	public void initData() {
		backButton = (ImageView) this.findViewById(R.id.btnback);
		okButton = (Button) this.findViewById(R.id.btnok);
		emailInput = (EditText) this.findViewById(R.id.email);
	}

	@Override
	public void loadContent(Bundle state) {
	}

	@Override
	public void initViews() {
		backButton.setOnClickListener(backClickListener);
		okButton.setOnClickListener(okClickListener);
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public boolean isActionAllowed() {
		String inputEmail = emailInput.getText().toString();
		// Returns false on both paths; the bind outcome comes only through replyReceiver.
		if (!inputEmail.matches(emailPattern)) {

			new AlertDialog.Builder(BindEmailActivity.this)
					.setTitle(R.string.DialogTitleError)
					.setMessage(R.string.DialogMessageEmailInvalid)
					.setPositiveButton(R.string.DialogButtonClose,
							new EmailInvalidDialogListener(this)).show();

		} else {
			Intent bindIntent = new Intent("com.dorrorel.android.msg.bind.account");
			bindIntent.putExtra("Account", inputEmail);
			bindIntent.putExtra("Type", 1);
			sendBroadcast(bindIntent);
		}
		return false;
	}

	@Override
	public Bundle getStateBundle() {
		// Nothing is saved, so a recreated screen starts with an empty field.
		return null;
	}

	public void registerReplyReceiver() {
		replyReceiver = new EmailReplyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.bind.account.reply");
		registerReceiver(replyReceiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.bindphone);
		registerReplyReceiver();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
		return false;
	}
}
