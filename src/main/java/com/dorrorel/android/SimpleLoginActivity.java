/*
 * Login form for the simple mode, with user id, password, country code and a row of server
 * buttons. onCreate can prefill it from a "Number" extra. The extra is either "country|id", which
 * shows "+country" on the mobile button, or a bare id. BaseActivity's state hooks save and restore
 * the id, password and country under fixed keys. The back key is routed to the cancel button. A
 * receiver registered for login and login-cancel replies stays active from onCreate to onDestroy.
 */
package com.dorrorel.android;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrorel.android.util.BaseActivity;

public class SimpleLoginActivity extends BaseActivity
{
	@Override
	public void initData() 
	{
		userIdEdit = (EditText) findViewById(R.id.EditTextUserId);
		userPwdEdit = (EditText) findViewById(R.id.EditTextUserPwd);
		mobileButton = (Button) findViewById(R.id.ButtonUserMobile);
		countryCodeEdit = (EditText) findViewById(R.id.EditTextCountryCode);
		loginIpEdit = (EditText) findViewById(R.id.EditTextLoginIP);
		loginButton = (Button) findViewById(R.id.ButtonLogin);
		cancelButton = (Button) findViewById(R.id.ButtonCancel);
		ip36Button = (Button) findViewById(R.id.ip36);
		ip180Button = (Button) findViewById(R.id.ip180);
		ip174Button = (Button) findViewById(R.id.ip174);
		ip67Button = (Button) findViewById(R.id.ip67);
		ip239Button = (Button) findViewById(R.id.ip239);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) 
	{
		// Each key is restored only when present, so a bundle with only "UserId" leaves the
		// password and country fields as laid out.
		if (savedInstanceState != null)
		{
			String userId = savedInstanceState.getString("UserId");
			if (userId != null)
			{
				userIdEdit.setText(userId);
			}
			
			String userPwd = savedInstanceState.getString("Userpwd");
			if (userPwd != null)
			{
				userPwdEdit.setText(userPwd);
			}
			
			String country = savedInstanceState.getString("Country");
			if (country != null)
			{
				countryCodeEdit.setText(country);
				// The "+country" text on the mobile button is restored only when countryPrefixed
				// is true.
				if (countryPrefixed)
				{
					mobileButton.setText("+" + country);
				}
			}
		}
	}

	@Override
	public void initViews() 
	{
		mobileButton.setOnClickListener(mobileClickListener);
		loginButton.setOnClickListener(loginClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		// All five server buttons share one listener instance.
		ip36Button.setOnClickListener(ipClickListener);
		ip180Button.setOnClickListener(ipClickListener);
		ip174Button.setOnClickListener(ipClickListener);
		ip67Button.setOnClickListener(ipClickListener);
		ip239Button.setOnClickListener(ipClickListener);
	}

	@Override
	public void initListeners() 
	{
		// The country-code field is made unfocusable, so it cannot be typed into and changes only
		// through setText. The login IP field is always hidden.
		countryCodeEdit.setCursorVisible(false);
		countryCodeEdit.setFocusable(false);
		countryCodeEdit.setFocusableInTouchMode(false);
		loginIpEdit.setVisibility(View.GONE);
	}

	@Override
	public Bundle getStateBundle() 
	{
		// The keys here must match those read in loadContent ("UserId", "Userpwd", "Country").
		// Renaming one side alone drops that value on restore.
		Bundle b = new Bundle();
		
		b.putString("UserId", userIdEdit.getText().toString());
		b.putString("Userpwd", userPwdEdit.getText().toString());
		b.putString("Country", countryCodeEdit.getText().toString());
		
		return b;
	}

	public void registerStatusReceiver() 
	{
		statusReceiver6 = new SimpleLoginReplyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.login.reply");
		filter.addAction("com.dorrorel.android.msg.login.cancel.reply");
		registerReceiver(statusReceiver6, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		initWithLayout(savedInstanceState, R.layout.simple_login);
		// "Number" is either "countryCode|number" or a plain account id
		String number = getIntent().getStringExtra("Number");
		if (number != null)
		{
			// The limit of -1 keeps trailing empty tokens. "86|" gives ["86", ""], so it takes the
			// prefixed branch with an empty id. "86|1380" gives button text "+86" and user id
			// "1380". Any tokens after the second are ignored.
			String[] tokens = number.split("\\|", -1);
			if (tokens.length >= 2)
			{
				countryPrefixed = true;
				mobileButton.setText("+" + tokens[0]);
				countryCodeEdit.setVisibility(View.GONE);
				countryCodeEdit.setText(tokens[0]);
				userIdEdit.setText(tokens[1]);
			}
			else 
			{
				// A number without a bar is treated as a plain account id, and the mobile button
				// shows a fixed label instead of a country code.
				mobileButton.setText("VSir");
				countryCodeEdit.setVisibility(View.GONE);
				userIdEdit.setText(number);
			}
		}
		// Registration comes after the form is set up and is undone in onDestroy.
		registerStatusReceiver();
	}

	@Override
	public void onDestroy() 
	{
		unregisterReceiver(statusReceiver6);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean r = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is consumed (r stays true) and behaves exactly like tapping Cancel, so the
			// activity does not finish by the default back handling.
			cancelButton.performClick();
		}
		else
		{
			r = super.onKeyDown(keyCode, event);
		}
	
		return r;
	}

	EditText userIdEdit;
	EditText userPwdEdit;
	Button mobileButton;
	EditText countryCodeEdit;
	EditText loginIpEdit;
	private Button loginButton;
	private Button cancelButton;
	Button ip36Button;
	Button ip180Button;
	Button ip174Button;
	Button ip67Button;
	Button ip239Button;
	private SimpleLoginReplyReceiver statusReceiver6 = null;
	private View.OnClickListener ipClickListener = new ServerSelectClickListener(this);
	private View.OnClickListener cancelClickListener = new ReturnToFirstClickListener(this);
	private View.OnClickListener mobileClickListener = new CountryCodeClickListener(this);
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	/**
	 * Set only when the "Number" extra carried a country prefix. It decides whether restored state
	 * rewrites the mobile button.
	 */
	boolean countryPrefixed;
	String pendingNumber;
}
